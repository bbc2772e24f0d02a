/*
 * Hosts one fragment at a time in the container view and picks it from a routing key carried in
 * the launching intent. On a fresh start with an empty container, onCreate sends the launch intent
 * through onNewIntent. onNewIntent resolves the key to a fragment class, then either forwards the
 * intent to the current fragment, when that fragment is a BaseFragment of the same class, or
 * builds a new fragment through showFragment. Subclasses supply prepareFragmentReplace, which runs
 * before every replace, and onFinished either pops one back-stack entry or closes the activity.
 */
package app.handlers;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bestmatch.BaseFragment;
import app.core.callback.FinishListener;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import kotlin.reflect.KClass;

public abstract class FragmentHostActivity extends BaseActivity implements FinishListener {
    /**
     * Assigned in onCreate before onNewIntent first runs; showFragment, onFinished and onNewIntent
     * all dereference it, so they depend on onCreate having run.
     */
    public FragmentManager fragmentManager;

    /**
     * Builds cls through its no-argument constructor, gives it the intent extras as arguments and
     * replaces the container contents. A null class, or an instantiation or access failure, is
     * rethrown as a plain Exception, which onNewIntent answers by finishing the activity.
     */
    public final void showFragment(Class<?> cls, Intent intent) throws Exception {
        Bundle extras = intent.getExtras();
        if (cls != null) {
            try {
                Fragment fragment = (Fragment) cls.newInstance();
                FragmentManager fragmentManager = this.fragmentManager;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragment.setArguments(extras);
                prepareFragmentReplace();
                fragmentTransaction.replace(R.id.container, fragment);
                // Every fragment shown adds one back-stack entry, and onFinished counts these
                // entries to decide between popping and finishing.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } catch (InstantiationException e) {
                e.getMessage();
                throw new Exception(e.getMessage());
            } catch (IllegalAccessException e2) {
                e2.getMessage();
                throw new Exception(e2.getMessage());
            }
        } else {
            throw new Exception("fragmentClass\u304c\u3042\u308a\u307e\u305b\u3093");
        }
    }

    public abstract void prepareFragmentReplace();

    @Override // app.core.callback.FinishListener
    public void onFinished() {
        int backStackCount = this.fragmentManager.getBackStackEntryCount();
        FragmentManager fragmentManager = this.fragmentManager;
        // After showing A and then B the count is 2, so popping returns to A; with a single entry
        // a pop would leave the container empty, so the activity finishes instead.
        if (backStackCount >= 2) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentManager manager = getSupportFragmentManager();
        fragmentManager = manager;
        // After a state restore the container already holds its fragment, so only a first launch
        // routes the intent.
        if (manager.findFragmentById(R.id.container) == null) {
            onNewIntent(getIntent());
        }
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Class cls = null;
        RoutingManager.Key routingKey = RoutingManager.IntentExtras.getRoutingKey(intent);
        if (routingKey != null) {
            KClass fragmentClass = routingKey.getFragmentClass();
            cls = fragmentClass != null ? androidx.activity.PartnerUtils.javaClassOf(fragmentClass) : cls;
        }
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
        String name = currentFragment == null ? "" : currentFragment.getClass().getName();
        String name2 = cls == null ? "" : cls.getName();
        // If the current fragment is a BaseFragment of class X and the key resolves to X, all
        // three tests fail and the intent goes to that fragment. If there is no key or fragment
        // class, showFragment is called with null, throws, and the activity finishes.
        if (!name2.equals(name) || name2.equals("") || !(currentFragment instanceof BaseFragment)) {
            try {
                showFragment(cls, intent);
            } catch (Exception e) {
                e.getMessage();
                finish();
            }
        } else {
            ((BaseFragment)currentFragment).onNewIntent(intent);
        }
    }
}
