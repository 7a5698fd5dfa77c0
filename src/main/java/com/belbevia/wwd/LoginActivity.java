/*
 * Hosts the sign-in and onboarding screens. On a fresh start it checks whether DataManager holds a
 * valid session with a known user. If so, it shows the first missing profile step over the
 * content; if not, it puts OnboardingFragment in the container. onCreate registers six
 * activity-result launchers, and each result goes to LoginActivityCallback with its own index, 0
 * to 5, so the launcher fields are null until onCreate has run. logout signs out, clears the back
 * stack and every fragment, and starts again at OnboardingFragment, while finishWithResult ends
 * the activity and passes a signup flag back to its caller.
 */
package com.belbevia.wwd;

import kotlin.collections.MapsKt;

import app.onboarding.AddEmailFragment;
import app.onboarding.AgreementFragment;
import app.onboarding.NicknameFragment;
import app.onboarding.OnboardingFragment;
import app.onboarding.ProfileFragment;
import app.onboarding.WelcomeFragment;

import androidx.core.view.ViewCompat;

import utils.FragmentUtils;

import kotlin.jvm.internal.Intrinsics;

import app.todo.callback.AppContext;

import callbacks.AddTodoCallback;
import app.wwd.callbacks.LoginActivityCallback;
import app.wwd.callbacks.LoginBackCallback;

import kotlin.jvm.functions.Function1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import app.onboarding.OnboardingActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;
import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.manager.TodoItem;

import androidx.activity.result.contract.ActivityResultContracts;

import branch.DispatchAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.WeakHashMap;

public final class LoginActivity extends OnboardingActivity {
    public static final int INITIAL_INDEX;
    /**
     * Set in onCreate; launchCamera throws if it is still null.
     */
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher contactsPermissionLauncher;
    public ActivityResultLauncher galleryLauncher;
    public ActivityResultLauncher requestContactPermissionLauncher;
    public ActivityResultLauncher pickImageLauncher;
    /**
     * Set by launchCamera just before launching; holds the same URI that is handed to TakePicture
     * for the photo to be written to.
     */
    public Uri photoUri;
    public Function1 stateHolder;

    static {
        INITIAL_INDEX = 0;
    }

    /**
     * Does nothing unless a WelcomeFragment is registered under the tag "WelcomeSignup". With
     * enable true it calls handleInviteLink and syncs contacts only when that returns false; with
     * enable false it calls updateNotification instead.
     */
    public final void toggleWelcomeSignup(boolean enable) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("WelcomeSignup");
        WelcomeFragment welcomeFragment = null;
        if (fragment instanceof WelcomeFragment) {
            welcomeFragment = (WelcomeFragment) fragment;
        }
        if (welcomeFragment != null) {
            if (enable) {
                if (!welcomeFragment.handleInviteLink()) {
                    welcomeFragment.syncContacts();
                    return;
                }
                return;
            }
            welcomeFragment.updateNotification();
        }
    }

    /**
     * Result code -1 is Activity.RESULT_OK, and the SIGNUP extra carries the given flag back to
     * whoever started this activity.
     */
    public final void finishWithResult(boolean signup) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("SIGNUP", signup);
        setResult(-1, intent);
        finish();
    }

    /**
     * Order matters: the session is signed out first, then the back stack is popped, and only then
     * is every remaining fragment removed and the container refilled.
     */
    public final void logout() {
        DataManager.Companion companion = DataManager.Companion;
        WWDApplication application = WWDApplication.instance;
        companion.getInstance(AppContext.getContext()).signOut();
        popToRoot();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // getClass() only forces a NullPointerException here if the manager is null.
        supportFragmentManager.getClass();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Screens shown over the content (FragmentUtils.showFragment, off the back stack) go too.
        supportFragmentManager.executePendingTransactions();
        // Because executePendingTransactions has already run the pop queued by popToRoot, this
        // list holds only the fragments still attached after it.
        for (Fragment shown : supportFragmentManager.getFragments()) {
            transaction.remove(shown);
        }
        // The same container id that onCreate fills with OnboardingFragment on a fresh start.
        transaction.replace(2131362213, new OnboardingFragment(), null);
        transaction.commit();
    }

    /**
     * Creates an empty JPEG in the app's external Pictures directory, named from the current time
     * plus a random part added by createTempFile (at 14:03:07 the time part ends in "_140307"),
     * and asks the camera to write into it.
     */
    public final void launchCamera() {
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Uri uri = null;
        try {
            File createTempFile = File.createTempFile(format + "_", ".jpg", externalFilesDir);
            String packageName = getPackageName();
            // getUriForFile needs the authority of a FileProvider; here it is the package name
            // followed by ".provider".
            uri = FileProvider.getUriForFile(this, packageName + ".provider", createTempFile);
        } catch (IOException unused) {
        }
        // Only IOException is caught; when file creation fails uri stays null and the camera is
        // never launched.
        if (uri == null) {
            return;
        }
        // Stored before launching, so photoUri already names the file when the camera result
        // arrives.
        this.photoUri = uri;
        ActivityResultLauncher launcher = this.cameraLauncher;
        if (launcher == null) {
            // Throws if onCreate has not registered the launcher yet; the message names it
            // takePictureLauncher.
            Intrinsics.throwUninitializedPropertyAccessException("takePictureLauncher");
            throw null;
        }
        launcher.launch(uri);
    }

    /**
     * Pops by the name of the bottom entry with flag 1, POP_BACK_STACK_INCLUSIVE, which removes
     * that entry and everything above it, emptying the back stack. The pop is queued rather than
     * run at once.
     */
    public final void popToRoot() {
        // With no back stack entry there is nothing to pop back to.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            String name = getSupportFragmentManager().getBackStackEntryAt(0).getName();
            // An unnamed bottom entry cannot be found by name, so in that case nothing is popped.
            if (name != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.getClass();
                supportFragmentManager.popBackStack(name, 1);
            }
        }
    }

    public final void addTodo(HashMap hashMap, boolean flag) {
        TodoItem todoItem = new TodoItem(MapsKt.toMutableMap(hashMap));
        NetworkManager.Companion companion = NetworkManager.Companion;
        WWDApplication application = WWDApplication.instance;
        companion.getInstance(AppContext.getContext()).addTodoItem(todoItem, new AddTodoCallback(flag, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Launchers must be registered before the activity starts, so they are all created here.
        // Each callback gets its index, letting one class tell the six results apart.
        this.requestContactPermissionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new LoginActivityCallback(this, 0));
        this.contactsPermissionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new LoginActivityCallback(this, 1));
        this.galleryLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.GetContent(), new LoginActivityCallback(this, 2));
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new LoginActivityCallback(this, 3));
        this.cameraLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.TakePicture(), new LoginActivityCallback(this, 4));
        this.pickImageLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LoginActivityCallback(this, 5));
        setContentView(2131558428);
        View view = findViewById(2131362325);
        DispatchAdapter insetsListener = new DispatchAdapter(20);
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(false);
        }
        // Runs only on a fresh start; after recreation the fragment manager restores its own
        // fragments.
        if (bundle == null) {
            WWDApplication application = WWDApplication.instance;
            // A valid session with a known user resumes onboarding; anything else falls through to
            // OnboardingFragment below.
            if (DataManager.Companion.getInstance(AppContext.getContext()).isValid()) {
                Me owner = DataManager.Companion.getInstance(AppContext.getContext()).getMe();
                if (owner != null) {
                    // Resume onboarding at the first missing profile step
                    if (owner.getNickname() == null) {
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                        FragmentUtils.showFragment(supportFragmentManager, new NicknameFragment(), "ManageFriends", false);
                    } else if (owner.getProfileUrl() == null) {
                        FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "getSupportFragmentManager(...)");
                        FragmentUtils.showFragment(supportFragmentManager2, new ProfileFragment(), "AddProfile", false);
                    } else if (owner.getEmail() == null) {
                        FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager3, "getSupportFragmentManager(...)");
                        FragmentUtils.showFragment(supportFragmentManager3, new AddEmailFragment(), "AddEmail", false);
                    } else if (owner.getAgree() == null) {
                        // The email is already present, so only the agreement is asked for.
                        Fragment addEmailFragment2 = new AgreementFragment();
                        FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager4, "getSupportFragmentManager(...)");
                        FragmentUtils.showFragment(supportFragmentManager4, addEmailFragment2, "AddEmail", false);
                    }
                    // If nickname, profile URL, email and agreement are all set, no fragment is
                    // shown and OnboardingFragment is not placed, but the back callback is still
                    // added.
                    getOnBackPressedDispatcher().addCallback(this, new LoginBackCallback(this));
                    // Returning here skips the addCallback at the end, so the back callback is
                    // registered only once.
                    return;
                }
            }
            FragmentManager supportFragmentManager5 = getSupportFragmentManager();
            supportFragmentManager5.getClass();
            FragmentTransaction transaction = supportFragmentManager5.beginTransaction();
            transaction.replace(2131362213, new OnboardingFragment(), null);
            transaction.commit();
        }
        // Reached after recreation and whenever no valid user exists.
        getOnBackPressedDispatcher().addCallback(this, new LoginBackCallback(this));
    }
}
