/*
 * Two Robolectric tests that run against the back-end replacement AppTestSupport sets up. One
 * builds the splash with the manifest's launch intent. It checks that the splash starts
 * LoginActivity, finishes itself, and leaves a login screen with its fields and a visible button.
 * The other logs in through the screens and checks the session values stored in AppContext and the
 * tab bar on the main screen.
 */
package com.welvitor.zsmart.datamall.app;

import android.content.Intent;
import android.view.View;

import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginWaitingActivity;
import com.welvitor.zsmart.datamall.app.widget.bottombar.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppTestSupport {

    @Test
    public void launcherHandsOverToLoginScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The splash class is named here, but the launch intent it receives is the one the
        // manifest resolves.
        LoginWaitingActivity splash = Robolectric.buildActivity(LoginWaitingActivity.class, launch).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // True once the splash has called finish, so Back cannot return to it.
        assertTrue(splash.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.accountName));
        assertNotNull(login.findViewById(R.id.password));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn).getVisibility());
    }

    @Test
    public void prepaidSubscriberLogsInToTheTabs() {
        // loginAs itself asserts that the login started MainActivity; the number and password must
        // be ones the back-end replacement accepts.
        MainActivity main = loginAs("771000001", "123456");
        assertEquals("771000001", AppContext.getInstance().getProperty("user.loginnumber"));
        // A non-empty token shows that the login answer was stored, not merely that the login
        // screen moved on.
        assertFalse(AppContext.getInstance().getProperty("user.accesstoken").isEmpty());
        assertEquals("prepaid", AppContext.get("acctType", ""));
        assertNotNull(main.findFragment(com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeContainer.class));
        BottomBar bar = (BottomBar) main.findViewById(R.id.bottom_navigation_bar);
        // BottomBar starts on position 0, so this confirms that start-up left the first tab
        // selected.
        assertEquals(0, bar.getCurrentSelectedPosition());
    }
}
