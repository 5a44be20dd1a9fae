// Stand-in for the account sign-in that synchronization needs, which is not rebuilt: nobody is ever signed in
// and every sign-in attempt answers "not signed in".
package org.soldalio.stubs;

import android.app.Activity;

public final class SignInStub {
    private SignInStub() {
    }

    /** Returns true when the user is signed in afterwards: never, here. */
    public static boolean signIn(Activity activity) {
        return false;
    }
}
