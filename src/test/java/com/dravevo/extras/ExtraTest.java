/*
 * Robolectric tests for Extra's toast, popup, quit prompt and camera permission request. Each test
 * builds an Extra on Host's activity with a recording IOnSupport. It then drives the dialog or
 * activity the way a user would and waits with Await for the recorded answer. m_calls is cleared
 * before each round so that Await cannot match an answer from an earlier round.
 */
package com.dravevo.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.prinera.yovoplugin.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ExtraTest extends Host
{
    /**
     * Each test gets a fresh Extra bound to the host activity and a recording IOnSupport proxy.
     */
    private Extra Extra()
    {
        return new Extra(m_activity, Client(IOnSupport.class));
    }

    /**
     * Walks the view tree depth first in child order and keeps only visible buttons with text, so
     * the list follows the on-screen order and skips hidden or blank button slots.
     */
    private static void Buttons(View view, List<Button> found)
    {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE && ((Button) view).getText().length() > 0)
            found.add((Button) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                Buttons(((ViewGroup) view).getChildAt(i), found);
    }

    /** The latest dialog's buttons, by their words. */
    private static List<String> Words(Dialog dialog, List<Button> buttons)
    {
        // Fills the caller's list, so the test can press the same Button objects whose texts it
        // has just compared.
        Buttons(dialog.getWindow().getDecorView(), buttons);
        List<String> words = new ArrayList<>();
        for (Button button : buttons)
            words.add(button.getText().toString());
        return words;
    }

    @Test
    public void ToastShowShortAndLong()
    {
        Extra extra = Extra();
        // Length 0 gives a short toast and length 3 a long one.
        extra.ToastShow(0, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        extra.ToastShow(3, "level up");
        assertEquals("level up", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void PopupsAnswerEachButtonAndBack() throws Exception
    {
        Extra extra = Extra();
        // Two-, three- and four-button popups are tested; the press loop runs one extra round,
        // where press equals the button count, to test the Back key.
        String[][] forms = {{"Yes", "No"}, {"Yes", "No", "Later"}, {"Yes", "No", "Later", "Quit"}};
        for (String[] words : forms)
            for (int press = 0; press <= words.length; press++)
            {
                m_calls.clear();
                if (words.length == 2) extra.PopupsShow("Save?", words[0], words[1]);
                if (words.length == 3) extra.PopupsShow("Save?", words[0], words[1], words[2]);
                if (words.length == 4) extra.PopupsShow("Save?", words[0], words[1], words[2], words[3]);
                Dialog dialog = ShadowDialog.getLatestDialog();
                List<Button> buttons = new ArrayList<>();
                // The buttons must appear in argument order, because the index of the pressed
                // button is the answer the test expects.
                assertEquals(List.of(words), Words(dialog, buttons));
                if (press < words.length)
                    buttons.get(press).performClick();
                else
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                // Button i answers i, and Back answers 3.
                assertEquals("OnPopupsAnswer[" + (press < words.length ? press : 3) + "]", Await("OnPopupsAnswer"));
                assertFalse(dialog.isShowing());
            }
    }

    @Test
    public void AppTryQuitShowAnswersQuitContinueAndBack() throws Exception
    {
        Extra extra = Extra();
        // A count of 2 shows Exit and Continue, and Continue answers 1.
        extra.AppTryQuitShow(2);
        List<Button> buttons = new ArrayList<>();
        assertEquals(List.of("Exit", "Continue"), Words(ShadowDialog.getLatestDialog(), buttons));
        buttons.get(1).performClick();
        assertEquals("OnAppTryQuit[1]", Await("OnAppTryQuit"));

        m_calls.clear();
        // A count of 1 shows Exit alone, which answers 0.
        extra.AppTryQuitShow(1);
        buttons.clear();
        assertEquals(List.of("Exit"), Words(ShadowDialog.getLatestDialog(), buttons));
        buttons.get(0).performClick();
        assertEquals("OnAppTryQuit[0]", Await("OnAppTryQuit"));

        m_calls.clear();
        extra.AppTryQuitShow(2);
        // Back on the quit prompt answers 3.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("OnAppTryQuit[3]", Await("OnAppTryQuit"));
    }

    private RequestPermission Ask(Extra extra)
    {
        extra.CheckPermissionCamera();
        // Builds the permission activity from the intent that CheckPermissionCamera started on the
        // host; setup carries it through create, start and resume.
        return Robolectric.buildActivity(RequestPermission.class, shadowOf(m_activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void CheckPermissionCameraGrantedAndDenied() throws Exception
    {
        Extra extra = Extra();
        extra.CheckPermissionCamera();
        org.robolectric.android.controller.ActivityController<RequestPermission> asking = Robolectric.buildActivity(RequestPermission.class, shadowOf(m_activity).getNextStartedActivity()).setup();
        RequestPermission ask = asking.get();
        // The request object is kept so the identity check below can show that no second request
        // was made.
        Object request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        // A full trip through the background and back must not request the permission again while
        // the first request is still open.
        asking.pause().stop().restart().start().resume();
        assertTrue("asked once while the request is open", request == shadowOf(ask).getLastRequestedPermission());
        // A denied result answers 1 and finishes the asking activity.
        ask.onRequestPermissionsResult(144, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("OnCheckPermissionCamera[1]", Await("OnCheckPermissionCamera"));
        assertTrue(ask.isFinishing());

        m_calls.clear();
        ask = Ask(extra);
        // A granted result answers 0.
        ask.onRequestPermissionsResult(144, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("OnCheckPermissionCamera[0]", Await("OnCheckPermissionCamera"));
        assertTrue(ask.isFinishing());
    }
}
