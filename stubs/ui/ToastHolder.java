// Stand-in for a holder of a toast to show (outside code, renamed package).
package ui;

import android.widget.Toast;

public class ToastHolder {
    public Toast toast;
}
