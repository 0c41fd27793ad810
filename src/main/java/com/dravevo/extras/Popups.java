/*
 * Builds modal dialogs on the UI thread with one plain button per given text, and reports the
 * chosen answer to the IOnSupport held by Extra's instance. The i-th text is paired with the i-th
 * PopUpButtonAnswer constant, and a press reports that constant's GetIndex value. A back key
 * release reports _ESC. The quit dialog reports through OnAppTryQuit and every other dialog
 * through OnPopupsAnswer, a choice carried from the entry point through Show into each listener.
 */
package com.dravevo.extras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Pop-up dialogs whose buttons carry the given words, in PopUpButtonAnswer order (yes, no, later,
 * quit); a press, or back (escape), reaches Extra's IOnSupport with the answer's index.
 */
public class Popups
{
    /**
     * Cached once, because values() returns a new array on each call; button i takes ANSWERS[i],
     * so there can be no more texts than constants.
     */
    private static final PopUpButtonAnswer[] ANSWERS = PopUpButtonAnswer.values();

    private Activity m_activity = null;

    public Popups(Activity activity)
    {
        m_activity = activity;
    }

    public void Show(String msg, String txtYes, String txtNo)
    {
        // Plain pop-ups have no title and report through OnPopupsAnswer.
        Show(false, null, msg, txtYes, txtNo);
    }

    public void Show(String msg, String txtYes, String txtNo, String txtLater)
    {
        Show(false, null, msg, txtYes, txtNo, txtLater);
    }

    public void Show(String msg, String txtYes, String txtNo, String txtLater, String txtQuit)
    {
        Show(false, null, msg, txtYes, txtNo, txtLater, txtQuit);
    }

    /**
     * The quit dialog: 1 to 3 buttons of exit (yes), continue (no) and later; other counts are
     * held to that range.
     */
    public void ShowAppTryQuit(int buttonCount)
    {
        String[] buttons = {"Exit", "Continue", "Later"};
        // Clamped to 1..3: zero or a negative count shows only "Exit", 2 shows "Exit" and
        // "Continue", and 5 shows all three.
        String[] shown = new String[Math.max(1, Math.min(buttonCount, buttons.length))];
        System.arraycopy(buttons, 0, shown, 0, shown.length);
        Show(true, "Exit the game.", "Are you sure you want to quit ?", shown);
    }

    private void Show(final boolean isAppTryQuit, final String title, final String msg, final String... buttons)
    {
        // Posted to the UI thread so callers on other threads can use it; on the UI thread it runs
        // at once.
        m_activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(m_activity, android.R.style.Theme_Material_Light_Dialog));
                if (title != null)
                    builder.setTitle(title);
                builder.setMessage(msg);
                LinearLayout layout = new LinearLayout(m_activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                builder.setView(layout);
                // Not cancelable: back is answered as escape by the key listener instead.
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event)
                    {
                        // Other keys and the back key-down return false and keep their default
                        // handling; only the back release closes the dialog, so one press reports
                        // once.
                        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP)
                            return false;
                        // Dismissed before reporting, so the dialog is gone by the time the
                        // callback runs; the button path does the same.
                        d.dismiss();
                        Answer(isAppTryQuit, PopUpButtonAnswer._ESC);
                        return true;
                    }
                });
                for (int i = 0; i < buttons.length; i++)
                {
                    final PopUpButtonAnswer answer = ANSWERS[i];
                    Button button = new Button(m_activity);
                    button.setText(buttons[i]);
                    button.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            Answer(isAppTryQuit, answer);
                        }
                    });
                    layout.addView(button);
                }
                dialog.show();
            }
        });
    }

    /**
     * Extra.getInstance() must return an Extra with its support listener set before any press,
     * since both branches dereference it.
     */
    private static void Answer(boolean isAppTryQuit, PopUpButtonAnswer answer)
    {
        if (isAppTryQuit)
            Extra.getInstance().mi_onSupport.OnAppTryQuit(PopUpButtonAnswer.GetIndex(answer));
        else
            Extra.getInstance().mi_onSupport.OnPopupsAnswer(PopUpButtonAnswer.GetIndex(answer));
    }
}
