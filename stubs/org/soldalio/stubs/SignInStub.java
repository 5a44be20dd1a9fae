// Stand-in for the account sign-in that synchronization needs, which is not rebuilt: nobody is ever signed in
// and every sign-in attempt answers "not signed in".
package org.soldalio.stubs;

import android.app.Activity;

public final class SignInStub {
    private SignInStub() {
    }

    /** The signed-in account's name, null when not signed in. */
    public static String getAccountName() {
        return null;
    }

    /** Returns true when the user is signed in afterwards. */
    public static boolean signIn(Activity activity) {
        return getAccountName() != null;
    }
}
