/*
 * Runs the app as a script under Robolectric. start resolves the first activity and launches it,
 * carries out each step, and after every step hands the shown activity to follow. follow keeps
 * STACK, SHOWN and current in line with what a user would see. find and shown look views up across
 * windows(), the decor views that WindowManagerGlobal holds, newest first, and reject views a user
 * could not reach. dump prints those windows and the PNG is drawn from them; all this state is
 * static and never reset, so one JVM run drives one start.
 */
package com.hikvision.hikconnect.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cloudstandin.CloudServer;

import com.hikvision.hikconnect.StartedApplication;
import com.hikvision.hikconnect.androidpn.HcFirebaseMessagingService;
import com.hikvision.wifi.configuration.BaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccountRepository;
import unnamed.LocalInfo;

/**
 * The start command (see README): starts the program under Robolectric as a user would, with the
 * Application from the manifest, then the launcher or the activity named by -Dstart.activity with
 * the extras of -Dstart.extras (name=value,...; name:int=1, name:bool=true, name:date=yyyy-MM-dd).
 * It follows the activities that each screen starts, prints the visible views and saves a PNG of
 * the last screen with its dialogs (-Dstart.png, default target/screen.png).
 * -Dstart.steps=click:X;longclick:X;type:X=text;at:X=n[=text];pull:X;scroll:X=dy;wait:ms;back;allow
 * acts as a user on the shown windows, X being a view's id name, text or content description
 * (at: clicks, or types into, the n-th clickable view inside X, breadth first, from 0, or clicks
 * row n of a list X; pull: drags a finger down X by half its height, as for pull-to-refresh;
 * scroll: scrolls the nearest view around X that can scroll that way by dy, or dx,dy, pixels, a
 * swipe on a list or a row, stopping at its end; where none can, the page stays as it is); each of click, longclick, type, at and touch acts only on a view that shows
 * (visible with its parents, of some size and inside its window), else the step fails saying
 * which view and why;
 * push:key=value&... hands a push with those fields ({server} is the stand-in server's address)
 * to the app's FCM service (in the background once the shown page has finished) and prints the
 * posted notifications; xmpp:key=value&... has the stand-in's push server send it instead; allow grants the last permission request of the shown activity;
 * open:FQCN?extras starts a page from the shown one, as another part of the app would. The
 * stand-in cloud server runs for the whole start and the app's server setting points at it;
 * -Dstart.login=account:password logs in first. Run only on request: surefire leaves it out of
 * the test run. touch:X=x,y[,dx,dy] presses X at x,y (pixels from its top left), moves by dx,dy
 * slowly and lets go (a tap, or a drag of a wheel or the time bar); X may also be a view's class
 * name. wifi:SSID puts the phone on the Wi-Fi network SSID.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * Pairs of the activity below and the intent it started. follow pushes one when it goes
     * forward and pops it when the top finishes, so the result goes back together with its request
     * intent.
     */
    private static final List<Object[]> STACK = new ArrayList<>();
    /**
     * The activity launched or resumed last; windows() cuts the window list at its decor view.
     */
    private static Activity current;
    /**
     * The controller of each launched activity, kept so follow can later pause, stop, restart and
     * resume it; entries are never removed.
     */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> SHOWN = new java.util.HashMap<>();

    @Test
    public void start() throws Exception {
        // The server is started and LocalInfo pointed at it before any login or activity, so their
        // first calls already go there.
        CloudServer cloud = CloudServer.start();
        LocalInfo.setCustomServer(cloud.url());
        System.out.println("== stand-in server " + cloud.url());
        // Guests are on unless the property is exactly "false".
        cloud.state.getAsJsonObject("guest").addProperty("enabled", !"false".equals(System.getProperty("start.guest"))); // -Dstart.guest=false: guests off
        String login = System.getProperty("start.login", "");
        // Split at the first ':', so the password may itself contain ':'; "demo:a:b" logs in demo
        // with password "a:b".
        if (login.contains(":")) {
            AccountRepository.loginWithPassword("", login.substring(0, login.indexOf(':')),
                    login.substring(login.indexOf(':') + 1), RuntimeEnvironment.getApplication().getPackageName()).remote();
            System.out.println("== logged in as " + login.substring(0, login.indexOf(':')));
        }
        Intent intent = new Intent();
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, PackageManager.MATCH_ALL);
            // The first launcher activity of the app's own package. If none is found the name
            // stays empty and Class.forName fails.
            name = found.isEmpty() ? "" : found.get(0).activityInfo.name;
        }
        putExtras(intent, System.getProperty("start.extras", ""));
        // follow runs right away, so a launcher page that forwards at once is already followed
        // before the first step.
        Activity activity = follow(launch(Class.forName(name).asSubclass(Activity.class), intent));
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== step " + step);
            // Text after the first ':'. For "back" or "allow", which hold no ':', indexOf gives
            // -1, so arg is the whole step.
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("click:")) {
                View view = shown(arg, find(arg));
                View row = view;
                // Climbs to the nearest clickable ancestor and keeps in row the child just below
                // it; for a TextView in a ListView row it ends on the ListView with row set to
                // that row's layout.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    row = view;
                    view = (View) view.getParent();
                }
                if (view instanceof AdapterView && row != view) { // a tap on a list's row
                    ((AdapterView<?>) view).performItemClick(row, ((AdapterView<?>) view).getPositionForView(row), 0);
                } else if (view.isEnabled()) { // a tap on a view that is off does nothing
                    view.performClick();
                }
            } else if (step.startsWith("longclick:") && find(arg.split("=")[0]) instanceof AdapterView && arg.contains("=")) {
                AdapterView<?> list = (AdapterView<?>) find(arg.split("=")[0]); // a long press on row n of a list
                int row = Integer.parseInt(arg.split("=")[1]);
                list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
            } else if (step.startsWith("longclick:")) {
                shown(arg, find(arg)).performLongClick();
            } else if (step.startsWith("type:")) {
                ((TextView) shown(arg, find(arg.substring(0, arg.indexOf('='))))).setText(arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("at:")) {
                // A limit of 3 lets the text itself hold '='; "at:form=2=a=b" gives form, 2 and
                // "a=b".
                String[] part = arg.split("=", 3);
                List<View> views = new ArrayList<>(Collections.singletonList(shown(part[0], find(part[0]))));
                // On a list, n is a row to click, and it must show; clearing views leaves nothing
                // for the search below.
                if (views.get(0) instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) views.get(0);
                    int row = Integer.parseInt(part[1]);
                    list.performItemClick(shown(step, list.getChildAt(row - list.getFirstVisiblePosition())), row, list.getItemIdAtPosition(row));
                    views.clear();
                }
                // Breadth first: views grows while it is walked, so children are appended after
                // every view of the level before; index 0 is X itself.
                for (int i = 0; i < views.size(); i++) {
                    for (int c = 0; views.get(i) instanceof ViewGroup && c < ((ViewGroup) views.get(i)).getChildCount(); c++) {
                        views.add(((ViewGroup) views.get(i)).getChildAt(c));
                    }
                }
                // X stays in the list when it is clickable itself, so index 0 can be X.
                views.removeIf(view -> !view.isClickable() || view.getVisibility() != View.VISIBLE);
                if (part.length > 2) {
                    ((TextView) shown(step, views.get(Integer.parseInt(part[1])))).setText(part[2]);
                } else if (!views.isEmpty()) {
                    shown(step, views.get(Integer.parseInt(part[1]))).performClick();
                }
            } else if (step.startsWith("pull:")) {
                // Unlike click, pull does not check that the view shows. All four events share one
                // time and x = 1: DOWN at y = 1, then MOVE, MOVE and UP at half the height (400 on
                // an 800 px view).
                View view = find(arg);
                long time = SystemClock.uptimeMillis();
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                    view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 1, action == MotionEvent.ACTION_DOWN ? 1 : view.getHeight() / 2, 0));
                }
            } else if (step.startsWith("scroll:")) {
                View view = find(arg.substring(0, arg.indexOf('=')));
                // "300" gives dx 0 and dy 300, a vertical scroll; "-200,0" gives dx -200 and dy 0,
                // which makes it horizontal because dx is not zero.
                String[] by = arg.substring(arg.indexOf('=') + 1).split(","); // dy, or dx,dy
                int dx = by.length > 1 ? Integer.parseInt(by[0]) : 0;
                int dy = Integer.parseInt(by[by.length - 1]);
                // Climbs to the nearest ancestor that can scroll that way; when none can, the loop
                // stops at the root.
                while (!(dx != 0 ? view.canScrollHorizontally(dx) : view.canScrollVertically(dy)) && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                // a pixel at a time while the view can go on that way: it stops at its end, and with no such view the page stays
                for (int x = Math.abs(dx); x > 0 && view.canScrollHorizontally(dx); x--) {
                    view.scrollBy(Integer.signum(dx), 0);
                }
                for (int y = Math.abs(dy); y > 0 && view.canScrollVertically(dy); y--) {
                    // On a list, scrollListBy moves its rows, whereas scrollBy would only shift
                    // the drawn content.
                    if (view instanceof android.widget.AbsListView) {
                        ((android.widget.AbsListView) view).scrollListBy(Integer.signum(dy));
                    } else {
                        view.scrollBy(0, Integer.signum(dy));
                    }
                }
            } else if (step.startsWith("open:")) {
                // another part of the app opens a page, with the extras after '?'
                Intent open = new Intent().setClassName(activity, arg.split("\\?")[0]);
                // Extras after '?' use the same format as start.extras.
                putExtras(open, arg.contains("?") ? arg.substring(arg.indexOf('?') + 1) : "");
                // Started from the shown activity, so the follow after this step finds the intent
                // in that activity's shadow.
                activity.startActivity(open);
            } else if (step.startsWith("touch:")) {
                View view = shown(arg, find(arg.substring(0, arg.indexOf('='))));
                view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888))); // shown before the finger lands
                // Missing values stay 0, so "x,y" gives a tap with no move.
                float[] at = new float[4];
                String[] given = arg.substring(arg.indexOf('=') + 1).split(",");
                for (int i = 0; i < given.length; i++) {
                    at[i] = Float.parseFloat(given[i]);
                }
                android.graphics.Rect seen = new android.graphics.Rect();
                int[] place = new int[2];
                view.getGlobalVisibleRect(seen);
                view.getLocationInWindow(place);
                // The landing point, taken in window coordinates, must lie inside the part of the
                // view that shows.
                if (!seen.contains(place[0] + (int) at[0], place[1] + (int) at[1])) {
                    throw new AssertionError(arg + ": the finger lands outside the shown part " + seen + " of " + view);
                }
                // A drag holds still a moment before letting go, so it does not fling.
                int moves = at[2] == 0 && at[3] == 0 ? 0 : 12;
                long down = SystemClock.uptimeMillis();
                // Action 0 (DOWN) first, 1 (UP) after the moves, 2 (MOVE) between. The offset
                // reaches its full value at i = 10 and holds for i = 11 and 12. Times are stamped,
                // not waited: 100 ms per event up to 1000 ms, then 3300, 3600 and UP at 3900. A
                // tap is DOWN at 0 and UP at 100 ms.
                for (int i = 0; i <= moves + 1; i++) {
                    float part = Math.min(i, 10) / 10f;
                    view.dispatchTouchEvent(MotionEvent.obtain(down, down + (i > 10 ? 300 * i : 100 * i), i == 0 ? 0 : i > moves ? 1 : 2,
                            at[0] + part * at[2], at[1] + part * at[3], 0));
                }
            } else if (step.startsWith("wifi:")) { // the phone joins the Wi-Fi network arg
                // The shadow first reports a connected Wi-Fi network, then the app joins SSID arg
                // with an empty password, and the broadcast lets listeners read the new state.
                shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
                BaseUtil.connectWifi(activity, arg, "");
                activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            } else if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.equals("allow")) {
                // Grants every permission in the shown activity's last request.
                String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                // Calls Activity's private result dispatch as the system would. new int[n] is all
                // 0, which is PackageManager.PERMISSION_GRANTED for each name.
                Method answer = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
                answer.setAccessible(true);
                answer.invoke(activity, shadowOf(activity).getLastRequestedPermission().requestCode, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
            } else if (step.startsWith("push:") || step.startsWith("xmpp:")) {
                // FCM hands the push (key=value&...) to the app's messaging service, or the
                // stand-in's push server sends it over the app's XMPP connection; the app is in
                // the background once its shown page has finished (back from the first page).
                ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
                process.pid = android.os.Process.myPid();
                process.processName = activity.getPackageName();
                // Background only once the shown activity is finishing, otherwise foreground.
                process.importance = activity.isFinishing() ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                        : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
                ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // sounds play
                Intent fcm = new Intent();
                java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
                // {server} is replaced before splitting. Each pair splits at its first '=', so
                // values may hold '='. The pairs go both into intent extras for FCM and into an
                // ordered map for the push server.
                for (String pair : arg.replace("{server}", cloud.url()).split("&")) {
                    fcm.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    fields.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                if (step.startsWith("push:")) {
                    // The messaging service is created and given a single start command carrying
                    // the push fields as extras.
                    Robolectric.buildService(HcFirebaseMessagingService.class, fcm).create().startCommand(0, 1);
                } else {
                    xmpp(cloud, fields);
                }
                for (Notification posted : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                    // A notification with no content intent is skipped; the rest print their text
                    // and the intent they open.
                    if (posted.contentIntent == null) { // a running service's own
                        continue;
                    }
                    System.out.println("== notification \"" + posted.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" opens "
                            + shadowOf(posted.contentIntent).getSavedIntent().toUri(0));
                }
            }
            // Every step is followed by 2 s of idling, or by the milliseconds a wait: step gives,
            // before follow picks up activities that were started or finished.
            idleFor(step.startsWith("wait:") ? Long.parseLong(arg) : 2000);
            activity = follow(activity);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen: " + activity.getClass().getName());
        // Windows print newest first, so dialogs come before their page.
        for (View window : windows()) {
            dump(window, "");
        }
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        // Sized to the shown page's decor view, at least 1x1 px so that a page not yet laid out
        // still yields a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> drawn = windows();
        Collections.reverse(drawn); // the page, then its dialogs and pop-ups over it where they show
        for (View window : drawn) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    /**
     * The services that the app has started run, as Android runs them (the XMPP push service
     * connects to the push server); then the push server sends the push, once a phone is there.
     */
    private static void xmpp(CloudServer cloud, java.util.Map<String, String> fields) throws Exception {
        // Runs every service started so far, in start order, until the shadow has none left.
        for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); started != null;
             started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class), started)
                    .create().startCommand(0, 1);
        }
        int reached = 0;
        // Asks the push server every 200 ms, for up to 10 s, until it reports at least one phone
        // reached; the final 2 s let the app handle the push.
        for (long end = System.currentTimeMillis() + 10000; reached == 0 && System.currentTimeMillis() < end; idleFor(200)) {
            reached = cloud.xmpp(fields);
        }
        System.out.println("== push server reached " + reached + " phone(s)");
        idleFor(2000);
    }

    /**
     * Goes on to each activity that the shown one starts (an activity stack like the system's);
     * the one below is paused and stopped while covered; a finished activity hands its result
     * back to the one below it, which restarts and resumes.
     */
    private static String lastToast;

    /**
     * At most five hops per call, each after 3 s of idling; the next step's follow goes on from
     * where this one stopped.
     */
    private static Activity follow(Activity activity) throws Exception {
        for (int hop = 0; hop < 5; hop++) {
            idleFor(3000);
            String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            // A toast prints only when its text differs from the one printed last.
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("== toast " + (lastToast = toast));
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, which name no activity class, are skipped.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                System.out.println("-> started " + next.getComponent().getClassName());
                STACK.add(new Object[] {activity, next});
                SHOWN.get(activity).pause().stop(); // covered by the next page, as the system does
                activity = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } else if (activity.isFinishing() && !STACK.isEmpty()) {
                Object[] below = STACK.remove(STACK.size() - 1);
                // The finished page's window is removed, so windows() and find no longer see it.
                activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView()); // its window goes
                System.out.println("<- finished " + activity.getClass().getName() + " result " + shadowOf(activity).getResultCode());
                SHOWN.get(below[0]).restart();
                // The result goes back with the intent that started the page, as STACK recorded
                // it, between restart and resume.
                shadowOf((Activity) below[0]).receiveResult((Intent) below[1], shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
                SHOWN.get(below[0]).resume();
                activity = (Activity) below[0];
                current = activity;
            } else {
                // A finishing page with nothing below it stays the shown one, which is what push
                // steps read as being in the background.
                if (activity.isFinishing() && shadowOf(activity).getResultIntent() != null) {
                    Intent result = shadowOf(activity).getResultIntent();
                    System.out.println("<- finished " + activity.getClass().getName() + " result " + shadowOf(activity).getResultCode()
                            + " " + result.getExtras());
                }
                break;
            }
        }
        return activity;
    }

    /** The shown activity's windows (its dialogs and pop-ups, then its own), the newest first. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // Reads WindowManagerGlobal's private view list through reflection and copies it before
        // reversing.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        Collections.reverse(shown);
        // Windows older than the current decor view belong to covered pages and are cut off; if
        // that decor view is missing, all windows are kept.
        int own = shown.indexOf(current.getWindow().getDecorView());
        return own < 0 ? shown : shown.subList(0, own + 1);
    }

    /** A shown view by its id name, its text or its content description (one a user sees first). */
    private static View find(String key) throws Exception {
        // Returns the first match that shows, searching windows newest first and each tree depth
        // first. When none shows it returns the first hidden match, so shown can explain why; null
        // when nothing matches.
        View hidden = null;
        for (View window : windows()) {
            List<View> found = new ArrayList<>();
            find(window, key, found);
            for (View view : found) {
                if (notShown(view) == null) {
                    return view;
                }
                hidden = hidden == null ? view : hidden;
            }
        }
        return hidden;
    }

    /** The view when a user can act on it; else the step fails, saying which view and why. */
    private static View shown(String step, View view) {
        String why = view == null ? "there is no such view" : notShown(view);
        if (why != null) {
            throw new AssertionError(step + ": " + (view == null ? "" : describe(view) + " ") + why);
        }
        return view;
    }

    /** Why a user can't reach the view (null when it shows): hidden, of no size, or outside its window. */
    private static String notShown(View view) {
        // Visibility is checked from the view up to the root before size, because a gone view also
        // has no size and "gone" says more.
        for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up.getVisibility() != View.VISIBLE) {
                return "is hidden: " + (up == view ? "it" : describe(up)) + " is " + (up.getVisibility() == View.GONE ? "gone" : "invisible");
            }
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "has no size (" + view.getWidth() + "x" + view.getHeight() + " px)";
        }
        if (!view.isAttachedToWindow() || !view.getGlobalVisibleRect(seen)) {
            int[] place = new int[2];
            view.getLocationInWindow(place);
            View root = view.getRootView();
            return "is outside the window (at " + place[0] + "," + place[1] + ", " + view.getWidth() + "x" + view.getHeight()
                    + " px; the window is " + root.getWidth() + "x" + root.getHeight() + " px)";
        }
        return null;
    }

    private static String describe(View view) {
        String name = view.getClass().getSimpleName();
        try {
            // getResourceEntryName throws for NO_ID or for ids made at run time, so such views
            // keep only their class name.
            name += " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception ignored) {
            // an id without a resource name
        }
        return view instanceof TextView && ((TextView) view).getText().length() > 0 ? name + " \"" + ((TextView) view).getText() + '"' : name;
    }

    /** Each view by that key, hidden ones too, so that a step can say why it can't act on one. */
    private static void find(View view, String key, List<View> found) {
        boolean named = false;
        try {
            // Matches by id name, by exact text, by content description or by simple class name.
            named = view.getId() != View.NO_ID && key.equals(view.getResources().getResourceEntryName(view.getId()));
        } catch (Exception ignored) {
            // an id without a resource name
        }
        if (named || (view instanceof TextView && key.contentEquals(((TextView) view).getText()))
                || key.equals(String.valueOf(view.getContentDescription())) || key.equals(view.getClass().getSimpleName())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), key, found);
            }
        }
    }

    /** Extras given as name=value,name:int=1,name:bool=true,name:date=yyyy-MM-dd. */
    private static void putExtras(Intent intent, String extras) throws Exception {
        // Pairs without '=' are skipped, so an empty string adds nothing. A comma always ends a
        // pair, so a value cannot hold one.
        for (String pair : extras.split(",")) {
            if (!pair.contains("=")) {
                continue;
            }
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            // The type suffix is cut off the name: "count:int=3" puts int 3 under "count"; ":date"
            // parses with SimpleDateFormat in the default time zone, giving that day's midnight.
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":date")) {
                intent.putExtra(key.substring(0, key.length() - 5), new java.text.SimpleDateFormat("yyyy-MM-dd").parse(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    /**
     * Lets background calls to the stand-in server finish and their answers reach the screen; the
     * main looper's clock goes on with the time waited, so delayed posts run as they would.
     */
    private static void idleFor(long millis) throws InterruptedException {
        // 50 ms slices: the looper clock and the real clock each move 50 ms per slice, so 2000 ms
        // runs 40 slices.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static Activity launch(Class<? extends Activity> type, Intent intent) {
        // Sets the class on the given intent, so the launched activity sees the same extras that
        // were passed in.
        intent.setClassName(RuntimeEnvironment.getApplication(), type.getName());
        // setup runs create, start, post-create, resume and makes the window visible before the
        // main looper drains.
        org.robolectric.android.controller.ActivityController<?> shown = Robolectric.buildActivity(type, intent).setup();
        current = shown.get();
        SHOWN.put(current, shown);
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    private static void dump(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // An id without a resource name prints as its number.
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        if (view instanceof android.widget.Checkable && ((android.widget.Checkable) view).isChecked()) {
            line.append(" (checked)");
        }
        if (!view.isEnabled()) {
            line.append(" (off)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
