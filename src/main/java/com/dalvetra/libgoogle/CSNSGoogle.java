/*
 * Signs the user in and out with Google and reports sign-in results to a caller-supplied
 * ISnsResponse, through one shared instance. Init stores the activity, dispatcher and web client
 * ID and builds the sign-in client, so it must come before any other call. SignIn launches the
 * sign-in screen with startActivityForResult. The hosting activity must then forward its
 * onActivityResult to OnActivityResult, which turns the result into an ID token and hands it to
 * the dispatcher with SNS kind 1. IsLogin only checks for a cached last signed-in account.
 */
package com.dalvetra.libgoogle;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.ISnsResponse;

import java.lang.ref.WeakReference;

public class CSNSGoogle
{
    private static final CSNSGoogle instance = new CSNSGoogle();
    /**
     * Request code that ties the launched sign-in screen to its result in OnActivityResult;
     * results carrying any other code are ignored there.
     */
    private static final int RC_SIGN_IN = 9001;

    private WeakReference<Activity> mAct;
    private ISnsResponse mDispatcher = null;
    private String mDefaultWebClientID;
    /**
     * Holds the ID token from the latest sign-in result, not an OAuth access token; it becomes
     * null when a sign-in returns no token.
     */
    private String mAccessToken = "";
    private GoogleSignInClient mGoogleSignInClient;

    private CSNSGoogle( ) { }

    public void Init(Activity activity, ISnsResponse dispatcher, String defaultWebClientID)
    {
        mAct = new WeakReference<Activity>(activity);
        mDispatcher = dispatcher;
        mDefaultWebClientID = defaultWebClientID;

        InitGoogle();
    }

    private void InitGoogle()
    {
        // Requesting an ID token with the web client ID is what lets account.getIdToken() return a
        // value later; without it handleSignInResult reports failure.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(mDefaultWebClientID)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mAct.get(), gso);
    }

    public boolean IsLogin()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mAct.get());

        // A cached account alone counts as signed in; its token is neither checked nor refreshed
        // here.
        boolean isSigned = (account != null);

        return isSigned;
    }

    public void SignIn()
    {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mAct.get().startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void SignOut()
    {
        // Completion is not acted on, and the dispatcher is not told about the sign-out.
        mGoogleSignInClient.signOut()
            .addOnCompleteListener(mAct.get(), new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                }
            });
    }

    public void OnActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask)
    {
        try {
            // getResult rethrows the task's failure as ApiException, for example when the user
            // cancels the sign-in screen, so that case reaches the catch below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            mAccessToken = account.getIdToken();

            // 1: Google SNS kind
            if (mAccessToken != null)
                mDispatcher.OnSNSResponse(1, true, mAccessToken);
            else
                mDispatcher.OnSNSResponse(1, false, "");
        }
        catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            CUtils.LOGD("Google signInResult:failed code=" + e.getStatusCode());
            mDispatcher.OnSNSResponse(1, false, "");
        }
    }

    private void revokeAccess()
    {
        // Revoke all scopes:
        mGoogleSignInClient.revokeAccess()
            .addOnCompleteListener(mAct.get(), new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                }
            });
    }

    public static CSNSGoogle shared() { return instance; }
}
