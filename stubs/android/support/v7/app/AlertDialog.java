// Stand-in for the Android Support Library's class of this name, which no registry here serves;
// the platform's AlertDialog does the work.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Nothing can be set on this Builder, unlike the library's, which has setTitle, setMessage
         * and buttons.
         */
        public AlertDialog create() {
            return new AlertDialog(context);
        }
    }
}
