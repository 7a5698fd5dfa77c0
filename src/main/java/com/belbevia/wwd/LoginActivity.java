package com.belbevia.wwd;

import collections.MapUtils;

import app.onboarding.AddEmailFragment;
import app.onboarding.NicknameFragment;
import app.onboarding.OnboardingFragment;
import app.onboarding.ProfileFragment;
import app.onboarding.WelcomeFragment;

import view.ViewCompat;
import view.ViewPropertyStore;

import fragments.FragmentUtils;

import checks.Intrinsics;

import app.todo.callback.AppContext;

import callbacks.AddTodoCallback;
import app.wwd.callbacks.LoginActivityCallback;
import app.wwd.callbacks.LoginBackCallback;

import functions.Function1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import result.ActivityResultLauncher;
import appcompat.ActionBar;
import appcompat.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.fragment.app.PopBackStackState;

import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;
import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.manager.TodoItem;

import contracts.GenericContract;
import contracts.GetContentContract;
import contracts.PickVisualMediaContract;

import insets.InsetsListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.WeakHashMap;

public final class LoginActivity extends AppCompatActivity {
    public static final int INITIAL_INDEX;
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher contactsPermissionLauncher;
    public ActivityResultLauncher galleryLauncher;
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher pickMediaLauncher;
    public Uri photoUri;
    public Function1 stateHolder;

    static {
        INITIAL_INDEX = 0;
    }

    /**
     * Does nothing unless the fragment tagged "WelcomeSignup" is a WelcomeFragment.
     */
    public final void toggleWelcomeSignup(boolean enable) {
        Fragment fragment = mFragments.getSupportFragmentManager().findFragmentByTag("WelcomeSignup");
        WelcomeFragment welcomeFragment = null;
        if (fragment instanceof WelcomeFragment) {
            welcomeFragment = (WelcomeFragment) fragment;
        }
        if (welcomeFragment != null) {
            if (enable) {
                // Contacts are synced only when no invite link was handled, so the two never both
                // run.
                if (!welcomeFragment.handleInviteLink()) {
                    welcomeFragment.syncContacts();
                    return;
                }
                return;
            }
            // With enable false, only the notification permission check runs.
            welcomeFragment.checkNotificationPermission();
        }
    }

    public final void finishWithResult(boolean signup) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("SIGNUP", signup);
        // -1 is RESULT_OK; the SIGNUP extra tells the caller whether this was a new signup.
        setResult(-1, intent);
        finish();
    }

    public final void logout() {
        DataManager.Companion companion = DataManager.Companion;
        WWDApplication application = WWDApplication.instance;
        // Signs out before the fragment stack changes, so onboarding starts with no stored
        // session.
        companion.getInstance(AppContext.getContext()).signOut();
        popToRoot();
        FragmentController fragmentController = mFragments;
        FragmentManagerImpl supportFragmentManager = fragmentController.getSupportFragmentManager();
        supportFragmentManager.getClass();
        BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
        // Replacing the container after popToRoot leaves onboarding as the only screen.
        transaction.replace(2131362213, new OnboardingFragment(), null);
        // false means the commit does not allow state loss, so calling it after state is saved
        // throws instead of silently dropping.
        transaction.commitInternal(false);
    }

    public final void launchCamera() {
        // A timestamp name such as 20240101_120000 keeps each capture file separate;
        // createTempFile adds further random digits.
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Uri uri = null;
        try {
            File createTempFile = File.createTempFile(format + "_", ".jpg", externalFilesDir);
            String packageName = getPackageName();
            // The authority must match the FileProvider declared as packageName + ".provider", or
            // this throws.
            uri = FileProvider.getUriForFile(this, packageName + ".provider", createTempFile);
        } catch (IOException unused) {
        }
        // If the file or URI cannot be made, the camera is simply not opened and no error is
        // shown.
        if (uri == null) {
            return;
        }
        // Stored before launching so the result callback knows where the picture was written.
        this.photoUri = uri;
        ActivityResultLauncher launcher = this.cameraLauncher;
        if (launcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("takePictureLauncher");
            throw null;
        }
        launcher.launch(uri);
    }

    public final void popToRoot() {
        FragmentController fragmentController = mFragments;
        // With one fragment or fewer there is nothing to pop back to.
        if (fragmentController.getSupportFragmentManager().mFragmentStore.getFragments().size() > 1) {
            String name = ((BackStackRecord) fragmentController.getSupportFragmentManager().mBackStack.get(0)).mName;
            if (name != null) {
                FragmentManager supportFragmentManager = fragmentController.getSupportFragmentManager();
                supportFragmentManager.getClass();
                // Pops back to the first back stack entry by name, inclusive (flag 1), removing it
                // and everything above; an unnamed first entry means nothing is popped.
                supportFragmentManager.enqueueAction(new PopBackStackState(supportFragmentManager, name, -1, 1), false);
            }
        }
    }

    public final void submitTodoItem(HashMap hashMap, boolean flag) {
        TodoItem todoItem = new TodoItem(MapUtils.toMutableMap(hashMap));
        NetworkManager.Companion companion = NetworkManager.Companion;
        WWDApplication application = WWDApplication.instance;
        // The flag is handed to the callback, which receives this activity to act on the result.
        companion.getInstance(AppContext.getContext()).addTodoItem(todoItem, new AddTodoCallback(flag, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Result launchers must be registered here, before the activity starts; later registration
        // throws.
        super.onCreate(bundle);
        // Each callback index (0 to 5) selects which result this activity handles; the index must
        // match its launcher.
        this.permissionLauncher = (ActivityResultLauncher) registerForActivityResult(new GenericContract(0), new LoginActivityCallback(this, 0));
        this.contactsPermissionLauncher = (ActivityResultLauncher) registerForActivityResult(new GenericContract(0), new LoginActivityCallback(this, 1));
        this.galleryLauncher = (ActivityResultLauncher) registerForActivityResult(new GetContentContract(), new LoginActivityCallback(this, 2));
        registerForActivityResult(new GenericContract(0), new LoginActivityCallback(this, 3));
        this.cameraLauncher = (ActivityResultLauncher) registerForActivityResult(new GenericContract(1), new LoginActivityCallback(this, 4));
        this.pickMediaLauncher = (ActivityResultLauncher) registerForActivityResult(new PickVisualMediaContract(), new LoginActivityCallback(this, 5));
        setContentView(2131558428);
        View view = findViewById(2131362325);
        InsetsListener insetsListener = new InsetsListener(20);
        WeakHashMap map = ViewPropertyStore.propertyMap;
        ViewCompat.setInsetsListener(view, insetsListener);
        ActionBar actionBar = getSupportActionBar();
        // The flag guards this so the home-as-up setting is applied only once.
        if (actionBar != null && !actionBar.displayHomeAsUpSet) {
            actionBar.displayHomeAsUpSet = true;
            actionBar.setDisplayHomeAsUp(false);
        }
        // Only on a fresh start; on recreation the fragment manager restores the previous screens.
        if (bundle == null) {
            WWDApplication application = WWDApplication.instance;
            if (DataManager.Companion.getInstance(AppContext.getContext()).isValid()) {
                Me owner = DataManager.Companion.getInstance(AppContext.getContext()).getMe();
                if (owner != null) {
                    // Resume onboarding at the first missing profile step
                    if (owner.getNickname() == null) {
                        FragmentManagerImpl supportFragmentManager = mFragments.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                        FragmentUtils.showFragment(supportFragmentManager, new NicknameFragment(), "ManageFriends", false);
                    } else if (owner.getProfileUrl() == null) {
                        FragmentManagerImpl supportFragmentManager2 = mFragments.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "getSupportFragmentManager(...)");
                        FragmentUtils.showFragment(supportFragmentManager2, new ProfileFragment(), "AddProfile", false);
                    } else if (owner.getEmail() == null) {
                        FragmentManagerImpl supportFragmentManager3 = mFragments.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager3, "getSupportFragmentManager(...)");
                        FragmentUtils.showFragment(supportFragmentManager3, new AddEmailFragment(), "AddEmail", false);
                    } else if (owner.getAgree() == null) {
                        AddEmailFragment addEmailFragment2 = new AddEmailFragment();
                        // The email is already present, so this screen asks only for agreement.
                        addEmailFragment2.agreeOnly = true;
                        FragmentManagerImpl supportFragmentManager4 = mFragments.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager4, "getSupportFragmentManager(...)");
                        FragmentUtils.showFragment(supportFragmentManager4, addEmailFragment2, "AddEmail", false);
                    }
                    // Returns whenever a profile exists, even if every step is complete and no
                    // screen was added.
                    return;
                }
            }
            // No valid session or no profile: start onboarding from the beginning.
            FragmentController fragmentController = mFragments;
            FragmentManagerImpl supportFragmentManager5 = fragmentController.getSupportFragmentManager();
            supportFragmentManager5.getClass();
            BackStackRecord transaction = new BackStackRecord(supportFragmentManager5);
            transaction.replace(2131362213, new OnboardingFragment(), null);
            transaction.commitInternal(false);
        }
        // Registered with this activity as owner, so it is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new LoginBackCallback(this));
    }
}
