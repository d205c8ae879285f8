/*
 * Collects feedback text, keeps a counter beside it up to date, and on the confirm button sends
 * the text through FeedbackThread. The thread reports back through applyOrientation, which posts a
 * message to the handler built in onCreate. The handler then shows either a success dialog, whose
 * confirm finishes the screen, or a failure toast. Leaving the screen by the back key, the back
 * button or the dialog goes through finish, which adds a fade-down exit animation.
 */
package com.hikvision.hikconnect.localmgt.about;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.req.Feedback;
import com.videogo.widget.TitleBar;

import java.io.UnsupportedEncodingException;

import unnamed.DeviceManager3;

public class SuggestionActivity extends RootActivity {
    EditText contentEt = null;
    TextView textLimitTv = null;
    private Handler handler = null;

    private void showFailTip() {
        showToastById(R.string.localmgt_fail_txt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestion_page);
        TitleBar titleBar = (TitleBar) findViewById(com.darwin.telviewmobilecctv.R.id.title_bar);
        titleBar.setTitle(R.string.localmgt_idea_suggestion_txt);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.addRightButton(R.drawable.common_title_confirm_selector, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });

        // The handler is created on the UI thread in onCreate, so messages from the feedback
        // thread are handled there; only messages whose what is 1 are acted on.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // arg1 为 1 表示提交成功
                    if (msg.arg1 == 1) {
                        showSuccessDialog();
                    } else {
                        showFailTip();
                    }
                }
                super.handleMessage(msg);
            }
        };

        contentEt = (EditText) findViewById(R.id.content_et);
        textLimitTv = (TextView) findViewById(R.id.weibosdk_text_limit);
        contentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // 限制10-140
                int len = 0;
                try {
                    // Length in GBK bytes of the trimmed text: ASCII letters count one byte and
                    // Chinese characters two, so three letters give 3 and five Chinese characters
                    // give 10. If the encoding is not supported, len stays 0.
                    len = s.toString().trim().getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Between 1 and 9 bytes the counter turns red; empty text and 10 bytes or more
                // keep it grey.
                if (0 < len && len < 10) {
                    textLimitTv.setTextColor(0xffbf0000);
                } else {
                    textLimitTv.setTextColor(0xff9d9d9d);
                }
                // This counter uses characters and not bytes; over 140 it stays at 140 and shows
                // an error naming that limit.
                int currentIndex = s.toString().trim().length();
                if (currentIndex > 140) {
                    textLimitTv.setText(Integer.toString(140));
                    contentEt.setError(getString(R.string.need_less_than, 140));
                } else {
                    textLimitTv.setText(Integer.toString(currentIndex));
                }

            }
        });
        textLimitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the counter clears the input, which fires the watcher again and resets
                // the counter to 0.
                contentEt.setText("");
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through finish so the exit animation applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final void applyOrientation(int orientation) {
        // handler is only set in onCreate, and before that no message is sent.
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 1;
            message.arg1 = orientation;
            handler.sendMessage(message);
        }
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.fade_down);
    }

    private void submitFeedback() {
        String content = contentEt.getText().toString().trim();
        // Only empty trimmed text is refused here; the 10 and 140 limits above only change the
        // counter's colour and text.
        if (content.equals("")) {
            showToastById(R.string.localmgt_input_content_txt);
            return;
        }
        Feedback feedback = new Feedback();
        feedback.setSession(DeviceManager3.getInstance().sessionId);
        feedback.setFeedbackType("1");
        feedback.setFeedbackContent(content);
        new FeedbackThread(this, feedback).start();
    }

    private void showSuccessDialog() {
        // No dialog is shown once the activity is finishing, since it can no longer host a window.
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setTitle(getString(R.string.localmgt_success_txt))
                    .setMessage(getString(R.string.localmgt_success_content_txt))
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

}
