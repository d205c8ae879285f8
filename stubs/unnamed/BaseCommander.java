// Stand-in for the iVMS play stack's BaseCommander (named unnamed.BaseCommander by the code): what every commander reports to the app's thread about its plays.
package unnamed;

public abstract class BaseCommander {

    /** Called on the app's thread. */
    public interface UiCallback {
        /** A play started, or did not with the error code given. */
        void onStartFinishUI(boolean success, int errorCode);

        void onStopFinishUI();

        /** A play was started again after a break of its link. */
        void onReStartUI();

        /** A play reached the end of its recordings. */
        void onPlayFinishedUI();

        /** A running play broke off. */
        void onPlayExceptionUI();
    }

    public UiCallback startCallback;
}
