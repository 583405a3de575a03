/*
 * Stand-in for the sign-in service that TTSDK wraps; the real service is not part of this project.
 * Plain: ready right after it starts, one account held in memory, every answer given later on the
 * main thread, as a network's would be. The agreement pages are logged as shown.
 */
package signin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class SignInService {
    /** Anti-addiction code of an identified adult: no play-time limits. */
    private static final int ADULT = 0;
    private static final String TAG = "SignIn";
    private final Handler main = new Handler(Looper.getMainLooper());
    private Account account;

    public static class Account {
        public final String openId;
        public final boolean guest;
        public final boolean realNamed;
        public final Integer antiAddictionCode;

        Account(String openId, boolean guest, boolean realNamed, Integer antiAddictionCode) {
            this.openId = openId;
            this.guest = guest;
            this.realNamed = realNamed;
            this.antiAddictionCode = antiAddictionCode;
        }
    }

    public interface Listener {
        void onAccount(Account account);
    }

    public SignInService(Runnable onReady) {
        main.post(onReady);
    }

    /** A new guest account. */
    public void autoLogin(Listener listener) {
        answer(new Account(UUID.randomUUID().toString(), true, false, null), listener);
    }

    /** The guest account, bound: same open id, no longer a guest. */
    public void bind(Listener listener) {
        if (account != null) {
            answer(new Account(account.openId, false, account.realNamed, account.antiAddictionCode), listener);
        }
    }

    /** Another account, with a new open id. */
    public void change(Listener listener) {
        answer(new Account(UUID.randomUUID().toString(), false, false, null), listener);
    }

    /** Real-name identification of the signed-in account. */
    public void identify(Listener listener) {
        if (account != null) {
            answer(new Account(account.openId, account.guest, true, ADULT), listener);
        }
    }

    public void showUserAgreement() {
        Log.i(TAG, "user agreement shown");
    }

    public void showPrivacyPolicy() {
        Log.i(TAG, "privacy policy shown");
    }

    private void answer(final Account next, final Listener listener) {
        account = next;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAccount(next);
            }
        });
    }
}
