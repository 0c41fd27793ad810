/*
 * Shows a localized quit confirmation dialog and reports the user's choice to the client. Show
 * maps a language id to a title, a message and two button labels, falling back to English.
 * AppTryQuit then builds a non-cancelable AlertDialog on the UI thread. The two buttons and the
 * Back key each map to an EButtonResponse index. _OnAppTryQuit delivers that index to the client
 * listener on the UI thread, or reports a crash error when no client is set.
 */
package com.prinera.yovoplugin.extra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EButtonResponse;
import com.prinera.yovoplugin.enums.ELang;

// Quit confirmation dialog; the pressed button is reported to the client as a response code
public class AppTryQuitView {
    /**
     * Back is handled here because setCancelable(false) stops the key from closing the dialog on
     * its own. Returning false leaves the event unconsumed.
     */
    private DialogInterface.OnKeyListener OnAppTryQuitEsc = new DialogInterface.OnKeyListener(){
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Every key other than Back is ignored.
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                _OnAppTryQuit(EButtonResponse.GetIndex(EButtonResponse._ESC));
                dialog.dismiss();
            }
            return false;
        }
    };

    /**
     * One listener serves both buttons, and the id argument tells them apart. AlertDialog buttons
     * dismiss the dialog themselves, so unlike the key listener this code does not call dismiss.
     */
    private DialogInterface.OnClickListener OnAppTryQuit = new DialogInterface.OnClickListener(){
        public void onClick(DialogInterface dialog, int id) {
            switch (id) {
                case DialogInterface.BUTTON_POSITIVE: //yes -1
                    _OnAppTryQuit(EButtonResponse.GetIndex(EButtonResponse._YES));
                    break;
                case DialogInterface.BUTTON_NEGATIVE: //no -2
                    // The continue button is reported as the _LAITER response.
                    _OnAppTryQuit(EButtonResponse.GetIndex(EButtonResponse._LAITER));
                    break;
            }
        }
    };

    public void Show(int _langId) {
        // ELang.GetName turns the numeric id into an enum value. Any value that matches none of
        // the branches below gets the English text.
        ELang elang = ELang.GetName(_langId);
        // Arguments are, in order: the title, the message, the positive (exit) label and the
        // negative (continue) label.
        if (elang == ELang._Russian) AppTryQuit("Выход из игры."          , "Вы действительно хотите выйти ?", "Выход", "Продолжить");
        else if (elang == ELang._Portuguese) AppTryQuit("Saia do jogo."   , "Você tem certeza que quer sair ?", "Saída", "Continuar");
        else if (elang == ELang._Spanish) AppTryQuit("Sal del juego."     , "Seguro que quieres salir ?", "Salida", "Continuar");
        else if (elang == ELang._German) AppTryQuit("Verlasse das Spiel."  , "Sind Sie sicher, dass Sie aufhören wollen ?", "Ausgang", "Fortsetzen");
        else if (elang == ELang._French) AppTryQuit("Quitte le jeu."       , "Êtes-vous sûr de vouloir quitter ?", "Sortie", "Continuer");
        else if (elang == ELang._Italian) AppTryQuit("Esci dal gioco."     , "Sei sicuro di voler uscire ?", "Uscita", "Continua");
        else if (elang == ELang._Polish) AppTryQuit("Wyjdź z gry."         , "Czy na pewno chcesz zakończyć ?", "Wyjście", "dalej");
        else if (elang == ELang._Arabic) AppTryQuit("الخروج من اللعبة."    , "هل أنت متأكد من أنك تريد الخروج ؟", "ىخرج", "استمر");
        else if (elang == ELang._Czech) AppTryQuit("Ukončete hru."         , "Jste si jisti, že chcete skončit ?", "Výstup", "Pokračovat");
        else if (elang == ELang._Greek) AppTryQuit("Έξοδος από το παιχνίδι.", "Είσαι σίγουρος ότι θέλεις να παραιτηθείς ?", "Εξοδος", "Να συνεχίσει");
        else if (elang == ELang._Indonesian) AppTryQuit("Keluar dari permainan."      , "Anda yakin ingin berhenti ?", "Keluar", "Terus");
        else if (elang == ELang._Japanese) AppTryQuit("ゲームを終了する。"            , "本当にやめる気 ？", "出口", "持続する");
        else if (elang == ELang._Korean) AppTryQuit("게임을 종료하십시오."            , "종료 하시겠습니까 ?", "출구", "잇다");
        else if (elang == ELang._Turkish) AppTryQuit("Oyundan çıkın."              , "Çıkmak istediğinden emin misin ?", "çıkış", "Devam et");
        else if (elang == ELang._Ukrainian) AppTryQuit("Вийти з гри."              , "Ти впевнений що хочеш піти ?", "Вийти", "Продовжуй");
        else if (elang == ELang._Afrikaans) AppTryQuit("Verlaat die speletjie."    , "Wil u regtig uitgaan ?", "uitgang", "voortgaan");
        else if (elang == ELang._Norwegian) AppTryQuit("Gå ut av spillet."         , "Vil du virkelig ut ?", "exit", "fortsette");
        else if (elang == ELang._Thai) AppTryQuit("ออกจากเกม."                     , "คุณต้องการออกไปข้างนอกจริงๆเหรอ ?", "ทางออก", "ดำเนิน");
        else if (elang == ELang._ChineseSimplified) AppTryQuit("退出游戏."          , "你真的想出去吗 ?", "出口", "继续");
        else if (elang == ELang._ChineseTraditional) AppTryQuit("退出遊戲."          , "你真的想出去嗎 ?", "出口", "繼續");
        else {
            // Fallback for English and for every language not listed above.
            AppTryQuit("Exit the game."    , "Are you sure you want to quit ?", "Exit", "Continue");
        }
    }

    private void AppTryQuit(final String _title, final String _mess, final String _butYes, final String _butNo) {
        // The dialog is built and shown on the UI thread because Show may be called from another
        // thread.
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run(){
                AlertDialog.Builder ad;
                // Wrapping the activity in the Material light dialog theme keeps the dialog's look
                // independent of the app's own theme.
                ad = new AlertDialog.Builder(new ContextThemeWrapper(DevInfo._get()._activity(), android.R.style.Theme_Material_Light_Dialog));
                ad.setTitle (_title);
                ad.setMessage(_mess);
                ad.setPositiveButton(_butYes, OnAppTryQuit);
                ad.setNegativeButton(_butNo, OnAppTryQuit);
                ad.setOnKeyListener(OnAppTryQuitEsc);
                // Touching outside does not close the dialog either. It closes only through its
                // buttons or through the Back handling in the key listener.
                ad.setCancelable(false); //back button
                ad.show();
            }
        });
    }

    private void _OnAppTryQuit(final int _eButtonResponse) {
        // The client callback also runs on the UI thread, whichever thread the dialog listener
        // used.
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() {
                // With no client set, the choice is not delivered. It is instead reported through
                // Channels.CrashError with code 1011 and the class name as its source.
                if (DevInfo._get()._iOnClient() != null) {
                    DevInfo._get()._iOnClient().OnAppTryQuit(_eButtonResponse);
                } else {
                    Channels._get().CrashError(getClass().getName(), "", "1011", "DevInfo._get()._iOnClient() == null");
                }
            }
        });
    }
}
