/*
 * Shows the phone's saved media as one list in which day title rows are followed by their picture
 * rows, and lets taps mark pictures for deletion. The rows live in the list shared through
 * SelectedImages, which the load callback rebuilds while the adapter only reads it. Delete hands
 * the marked images to the media source, and its deleted callback starts a fresh load. The list is
 * therefore redrawn from the source after a delete rather than edited in place.
 */
package com.hikvision.hikconnect.album;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hikvision.hikconnect.R;
import com.videogo.filesmgt.Image;
import com.videogo.main.RootActivity;

import java.util.List;

import unnamed.ImageFolder;
import unnamed.LocalMediaLoader;
import unnamed.MediaItem;
import unnamed.MediaSource;
import unnamed.SelectedImages;

/**
 * The local album: the pictures and recordings saved on this phone, under their day; a tap marks
 * an item, Delete removes the marked ones.
 */
@Route(path = "/album/list")
public class AlbumActivity extends RootActivity implements MediaSource.LoadCallback, MediaSource.DeleteCallback {

    private final MediaSource source = LocalMediaLoader.Companion.getInstance();
    /**
     * This list is shared, and each load result clears it before refilling it, so rows from an
     * earlier load do not stay behind.
     */
    private final List<MediaItem> items = SelectedImages.INSTANCE.getItems();
    private TextView emptyView;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MediaItem item = items.get(position);
            // Type 1 rows carry a day title string and are drawn as a bare TextView, while every
            // other row is cast to an Image.
            if (item.type == 1) {
                TextView day = new TextView(AlbumActivity.this);
                day.setText((String) item.item);
                return day;
            }
            Image image = (Image) item.item;
            CheckedTextView row = (CheckedTextView) getLayoutInflater()
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            row.setText(image.getDate());
            row.setChecked(image.e());
            // The thumbnail file is decoded from its path and drawn to the left of the date.
            row.setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(getResources(), image.getThumbPath()), null, null, null);
            return row;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.album_title);
        Button delete = new Button(this);
        delete.setText(R.string.album_delete);
        // The activity is both the delete callback and the load callback, so a finished delete
        // reloads the albums through onDeleted.
        delete.setOnClickListener(v -> source.deleteImages(SelectedImages.getSelectedImages(), this, this));
        emptyView = new TextView(this);
        emptyView.setText(R.string.album_empty);
        emptyView.setVisibility(View.GONE);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            MediaItem item = items.get(position);
            // Only picture rows (type 2) react to a tap, and tapping a day title does nothing.
            // notifyDataSetChanged makes the row read its mark from the image again.
            if (item.type == 2) {
                ((Image) item.item).a(!((Image) item.item).e());
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(delete);
        page.addView(emptyView);
        page.addView(list);
        setContentView(page);
        source.loadAlbums(this, this);
    }

    @Override
    public void onAlbumsLoaded(List<ImageFolder> albums) {
        items.clear();
        for (ImageFolder folder : albums) {
            // Each folder becomes a title row named after its first image's folder name, followed
            // by one row per image. For example, two folders holding 3 and 1 images give 2 title
            // rows plus 4 picture rows, 6 rows in all.
            items.add(new MediaItem(1, folder.images.get(0).getFolderName()));
            for (Image image : folder.images) {
                items.add(new MediaItem(2, image));
            }
        }
        // Hides the empty text in case onFinished showed it earlier.
        emptyView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinished() {
        // Leaves the shared list empty, so the adapter reports no rows and only the empty text
        // remains.
        items.clear();
        emptyView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleted() {
        source.loadAlbums(this, this);
    }
}
