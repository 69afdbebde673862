/*
 * Implements many unrelated callback interfaces in one class: the public kind field picks a role
 * and target holds the object that role works on. Each constructor sets kind and target. Most
 * callbacks cast target to the type they expect, so calling a callback on an instance built for
 * another role fails. The cache methods build file names from keys, then look up and write files
 * in a lottie_network_cache folder under the app cache directory; they need target to be a
 * ContextProvider. Only onActivityResult(ActivityResult) branches on kind.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.os.CancellationSignal;
import androidx.core.provider.FontsContractCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import androidx.viewpager.widget.ViewPager;

import accessibility.NodeProviderBridge;
import accessibility.NodeProviderBridge26;

import adload.LoadedAd;

import api.ApiFailure;

import appset.AppSetClient;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;
import com.google.android.gms.internal.ads.bi;
import com.google.android.gms.internal.ads.c71;
import com.google.android.gms.internal.ads.j0_2;
import com.google.android.gms.internal.ads.k80;
import com.google.android.gms.internal.ads.o60;
import com.google.android.gms.internal.ads.xj1;
import com.google.android.gms.internal.ads.z01;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.zenritix.cueskillrate.ConsentActivity;
import com.zenritix.cueskillrate.ListGameActivity;
import com.zenritix.cueskillrate.R;
import com.zenritix.cueskillrate.RecordActivity;

import app.torvibex.support.ConsentDismissListener;

import connection.ConnectionStatus;

import consent.FormLoadListener;

import consentui.ConsentDialog;

import failure.ConnectionFailureCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import listeners.FailureListener;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import overlay.OverlayState;

import provider.ContextProvider;

import style.StyleReader;

import support.FlagStore;

import tasks.TaskContinuation;
import tasks.TaskResult;

public class CacheFiles implements ViewPager.OnPageChangeListener, OnApplyWindowInsetsListener, ProfileInstaller.DiagnosticsCallback, StyleReader, CancellationSignal.OnCancelListener, AnimatableValue, c71, ConnectionFailureCallback, TaskContinuation, FormLoadListener, ActivityResultCallback {
    /**
     * Constructors set 7, 8, 14 or 25, or any value through CacheFiles(int, Object);
     * onActivityResult treats 27 as the list screen and every other value as the record screen.
     */
    public int kind;
    /**
     * Its runtime type must match the cast in whichever callback is invoked; the
     * SwipeDismissBehavior constructor leaves it null.
     */
    public Object target;

    public CacheFiles() {
        this.kind = 8;
        // API level 26 and later get NodeProviderBridge26 and older levels get NodeProviderBridge;
        // both receive this instance.
        this.target = Build.VERSION.SDK_INT >= 26 ? new NodeProviderBridge26(this) : new NodeProviderBridge(this);
    }

    public CacheFiles(Context context, GestureDetector.OnGestureListener listener) {
        this.kind = 7;
        this.target = new GestureDetector(context, listener, null);
    }
    public static String buildCacheFileName(String key, CacheFormat format, boolean temp) {
        String extension = format.extension;
        if (temp) {
            extension = ".temp" + extension;
        }
        // Every run of characters other than letters, digits and underscore is removed, so keys
        // such as "a/b" and "ab" map to the same file.
        String sanitizedKey = key.replaceAll("\\W+", "");
        // The key limit shrinks as the extension grows, so temp names allow shorter keys than
        // final names.
        int maxFileNameChars = 242 - extension.length();
        if (sanitizedKey.length() > maxFileNameChars) {
            // A key over the limit becomes 32 hex characters (16 digest bytes, two each); getBytes
            // uses the platform default charset.
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] digest = md.digest(sanitizedKey.getBytes());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    sb.append(String.format("%02x", b));
                }
                sanitizedKey = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // Without MD5 the key is cut to the limit, so long keys that share a prefix
                // collide.
                sanitizedKey = sanitizedKey.substring(0, maxFileNameChars);
            }
        }
        return "lottie_cache_" + sanitizedKey + extension;
    }
    /**
     * Tries JSON, then ZIP, then GZIP under the non-temp name and returns the first file that
     * exists, or null; temp files written by saveToCache never match.
     */
    public final File findCachedFile(String cacheKey) {
        File cachedFile = new File(getCacheDirectory(), buildCacheFileName(cacheKey, CacheFormat.JSON, false));
        if (cachedFile.exists()) return cachedFile;
        cachedFile = new File(getCacheDirectory(), buildCacheFileName(cacheKey, CacheFormat.ZIP, false));
        if (cachedFile.exists()) return cachedFile;
        cachedFile = new File(getCacheDirectory(), buildCacheFileName(cacheKey, CacheFormat.GZIP, false));
        if (cachedFile.exists()) return cachedFile;
        return null;
    }
    /**
     * Streams the input into the temp-named file for this key and format, and closes both streams
     * even when copying fails.
     */
    public final File saveToCache(String cacheKey, InputStream is, CacheFormat extension) throws IOException {
        String tempFileName = buildCacheFileName(cacheKey, extension, true);
        File tempFile = new File(getCacheDirectory(), tempFileName);
        try {
            // If the output cannot be opened, the outer finally still closes is.
            OutputStream output = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1 KB chunks until read returns -1; an exception partway leaves a
                // partial temp file on disk.
                while ((read = is.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            is.close();
        }
        // The returned file keeps its .temp name, so findCachedFile does not see it under this
        // name.
        return tempFile;
    }
    /**
     * Every call re-checks the folder, so each lookup in findCachedFile and each save may delete
     * or create it.
     */
    public final File getCacheDirectory() {
        Context context = (Context) ((ContextProvider) this.target).context;
        File cache = new File(context.getCacheDir(), "lottie_network_cache");
        // A plain file with the folder's name would block mkdirs, so it is deleted first; neither
        // result is checked, so the returned folder may not exist.
        if (cache.isFile()) {
            //noinspection ResultOfMethodCallIgnored
            cache.delete();
        }
        if (!cache.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cache.mkdirs();
        }
        return cache;
    }
    
    /**
     * The handler is cast to the support-library WebMessagePort boundary interface through
     * reflection.
     */
    public CacheFiles(InvocationHandler destination) {
        this.kind = 14;
        this.target = (WebMessagePortBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, destination);
    }
    public boolean handleMenuAction(int groupId, int itemId, Bundle list) {
        return false;
    }

    public AccessibilityNodeInfoCompat getItemAt(int position) {
        return null;
    }

    public AccessibilityNodeInfoCompat getTabAt(int position) {
        return null;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * General constructor: for onActivityResult, kind 27 needs a ListGameActivity target and any
     * other kind a RecordActivity.
     */
    public CacheFiles(int kind, Object requester) {
        this.kind = kind;
        this.target = requester;
    } public final void onActivityResult(ActivityResult result) {
        switch (this.kind) {
            case 27:
                ListGameActivity listGameActivity = (ListGameActivity) this.target;

                if (listGameActivity.app.currentRecord == null) {
                    listGameActivity.finish();
                } else {
                    Intent data = result.getData();
                    if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                        // getStringExtra gives null when "strName" is absent, and that null
                        // becomes the title.
                        listGameActivity.app.currentRecord.title = data.getStringExtra("strName");

                        ((ListGameActivity) this.target).refreshHeader();
                        ((ListGameActivity) this.target).app.refreshView(
                                ((ListGameActivity) this.target).findViewById(android.R.id.content));
                    }
                }
                break;
            default:
                // Any other kind rebuilds the RecordActivity views and refreshes its adapter,
                // whatever the result code.
                RecordActivity recordActivity = (RecordActivity) this.target;
                recordActivity.initViews();

                ((RecordActivity) this.target).adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onPageScrolled(int toIndex, float percent, int positionOffsetPixels) {
    }

    /**
     * Maps the result code to a name, logs it, then stores the code on the ProfileInstallReceiver
     * target; code 9 and unknown codes log an empty message.
     */
    @Override
    public final void onResultReceived(int profileInstallReceiver, Object resultCode) {
        String message;
        switch (profileInstallReceiver) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
        }
        // Codes 6, 7 and 8 log as errors with resultCode cast to Throwable, so it must then be a
        // Throwable or null; other codes log at debug level and ignore it.
        if (profileInstallReceiver == 6
                || profileInstallReceiver == 7
                || profileInstallReceiver == 8) {

            Log.e("ProfileInstaller", message, (Throwable) resultCode);
        } else {
            Log.d("ProfileInstaller", message);
        }


        ((ProfileInstallReceiver) this.target).setResultCode(profileInstallReceiver);
    }

    /**
     * Returns the target list itself.
     */
    @Override
    public final List getKeyframes() {
        return (List) this.target;
    }

    @Override
    public final int getItemWidth(Object item) {
        // The font weight serves as the item width.
        return ((FontsContractCompat.FontInfo) item).getWeight();
    }

    @Override
    public final boolean isSelected(Object item) {
        return ((FontsContractCompat.FontInfo) item).isItalic();
    }

    @Override
    public final boolean isStatic() {
        // True only for exactly one keyframe that is static itself; an empty list or two keyframes
        // give false.
        List list = (List) this.target;
        return list.size() == 1 && ((Keyframe) list.get(0)).isStatic();
    }

    /**
     * Cancelling just runs target, which must be a Runnable.
     */
    @Override
    public final void onCancel() {
        ((Runnable) this.target).run();
    }

    @Override
    public final BaseKeyframeAnimation createAnimation() {
        // Only the first keyframe decides: static gives PointKeyframeAnimation, otherwise
        // PathKeyframeAnimation; an empty list throws IndexOutOfBoundsException.
        List list = (List) this.target;
        return ((Keyframe) list.get(0)).isStatic() ? new PointKeyframeAnimation(list) : new PathKeyframeAnimation(list);
    }

    /**
     * Both result callbacks call k1 while holding the target's monitor, so they never run it at
     * the same time as other code locked on that object.
     */
    @Override
    public final void s(Throwable error) {
        xj1 listener = (k80) this.target;
        // getMessage may return null, and that null is passed on.
        String message = error.getMessage();
        synchronized (listener) {
            listener.k1(new j0_2(message, 7, 0));
        }
    }

    @Override
    public final void j(Object result) {
        xj1 listener = (k80) this.target;
        // result must be a LoadedAd.
        LoadedAd ad = (LoadedAd) result;
        synchronized (listener) {
            listener.k1(new o60(4, ad));
        }
    }

    @Override
    public final void onConsentFormLoaded(ConsentDialog consentForm) {
        // Stores the loaded form on the activity before reading status, because the show calls
        // below use that stored field.
        Log.d("app_consent", "onConsentFormLoadSuccess");

        ((ConsentActivity) this.target).consentForm = consentForm;

        int status = ((ConsentActivity) this.target).consentInformation.getConsentStatus();

        // The progress bar shows for statuses 0 and 2 and hides for 3 and 1; other values leave it
        // as it is.
        switch (status) {
            case 0 -> {
                ((ConsentActivity) this.target).findViewById(R.id.pbConsent).setVisibility(View.VISIBLE);
                Log.d("app_consent", "state_unknown");

            }
            case 2 -> {
                ((ConsentActivity) this.target).findViewById(R.id.pbConsent).setVisibility(View.VISIBLE);
                Log.d("app_consent", "state_required");

            }
            case 3 -> {
                ((ConsentActivity) this.target).findViewById(R.id.pbConsent).setVisibility(View.GONE);
                Log.d("app_consent", "state_obtained");

            }
            case 1 -> {
                ((ConsentActivity) this.target).findViewById(R.id.pbConsent).setVisibility(View.GONE);
                Log.d("app_consent", "state_now_required");

            }
        }

        // Status is read again for each check. Status 0 shows the form with dismiss tag 0, and
        // status 2 with tag 1.
        if (((ConsentActivity) this.target).consentInformation.getConsentStatus() == 0) {
            Log.d("app_consent", "status=UNKNOWN");
            ((ConsentActivity) this.target).consentForm.show(((ConsentActivity) this.target), new ConsentDismissListener(this, 0));
        }
        if (((ConsentActivity) this.target).consentInformation.getConsentStatus() == 2) {
            Log.d("app_consent", "status=REQUIRED");
            ((ConsentActivity) this.target).consentForm.show(((ConsentActivity) this.target), new ConsentDismissListener(this, 1));
        }

    }

    /**
     * Successful or cancelled tasks, and failures that are not ApiFailure, come back unchanged.
     */
    @Override
    public final Object handleAppSetIdResult(TaskResult task) {
        AppSetClient client = (AppSetClient) this.target;

        if (!task.isSuccessful() && !task.canceled) {
            Exception failure = task.getException();
            if (failure instanceof ApiFailure) {
                int statusCode = ((ApiFailure) failure).status.code;
                switch (statusCode) {
                    // These four codes return the fallback's fetchInfo result instead of a
                    // failure.
                    case 17:
                    case 43001:
                    case 43002:
                    case 43003:
                        return client.fallback.fetchInfo();
                    default:
                        // 43000 swaps in a newly failed task and breaks, so the final return hands
                        // back that replacement; 15 returns its failed task at once; other codes
                        // return the original task.
                        if (statusCode == 43000) {
                            Exception internalError = new Exception(
                                    "Failed to get app set ID due to an internal error. Please try again later.");
                            task = new TaskResult();
                            task.fail(internalError);
                            break;
                        } else if (statusCode == 15) {
                            Exception timeoutError = new Exception(
                                    "The operation to get app set ID timed out. Please try again later.");
                            TaskResult timedOut = new TaskResult();
                            timedOut.fail(timeoutError);
                            return timedOut;
                        }
                }
            }
        }
        return task;
    }

    /**
     * Does work only when the insets differ from the last insets stored on the layout, and always
     * returns them unchanged.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!Objects.equals(coordinatorLayout.getLastWindowInsets(), windowInsets)) {
            // The layout skips drawing unless it has a top inset or a background: a 24 px top
            // inset keeps drawing on even with no background.
            boolean hasTopInset = windowInsets.getSystemWindowInsetTop() > 0;
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
            if (!windowInsets.isConsumed()) {
                final int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = coordinatorLayout.getChildAt(i);
                    if (child.getFitsSystemWindows()) {
                        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                        if (lp.getBehavior() != null && windowInsets.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            // A layout pass is requested for every change, whether or not the insets are consumed.
            coordinatorLayout.requestLayout();
        }
        return windowInsets;
    }

    /**
     * Passes the status unchanged to the FailureListener target.
     */
    @Override
    public final void forwardEvent(ConnectionStatus messageEvent) {
        ((FailureListener) this.target).onFailure(messageEvent);
    }

    public final void onOverlayEvent(z01 event) {
        OverlayState overlay = (OverlayState) this.target;

        String creativeId = event.b;
        // The creative id is stored only when it is non-empty and the bi.bb flag is false; that
        // flag entry must exist, because its Boolean is unboxed.
        if (!TextUtils.isEmpty(creativeId)
                && !((Boolean)
                        FlagStore.instance.values.get(bi.bb))
                        .booleanValue()) {
            overlay.creativeId = creativeId;
        }

        // 8152, 8153 and 8155 emit open, click and close with empty data; 8157 clears the creative
        // id, payload and active flag without emitting anything; other codes do nothing.
        switch (event.a) {
            case 8152 -> {
                HashMap<String, String> data = new HashMap<>();
                overlay.emit("onLMDOverlayOpened", data);
            }

            case 8153 -> {
                HashMap<String, String> data = new HashMap<>();
                overlay.emit("onLMDOverlayClicked", data);
            }

            case 8155 -> {
                HashMap<String, String> data = new HashMap<>();
                overlay.emit("onLMDOverlayClose", data);
            }

            case 8157 -> {
                overlay.creativeId = null;
                overlay.payload = null;
                overlay.active = false;
            }

            // All three failure codes emit onLMDOverlayFailedToOpen with the code itself as the
            // error, e.g. 8161 gives "8161".
            case 8160 -> {
                HashMap<String, String> data = new HashMap<>();
                data.put("error", String.valueOf(event.a));
                overlay.emit("onLMDOverlayFailedToOpen", data);
            }

            case 8161 -> {
                HashMap<String, String> data = new HashMap<>();
                data.put("error", String.valueOf(event.a));
                overlay.emit("onLMDOverlayFailedToOpen", data);
            }

            case 8162 -> {
                HashMap<String, String> data = new HashMap<>();
                data.put("error", String.valueOf(event.a));
                overlay.emit("onLMDOverlayFailedToOpen", data);
            }
        }
    }

    /**
     * Both branches call the typed overload, which does the real kind dispatch; result must be an
     * ActivityResult.
     */
    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 27:
            default:
                onActivityResult((ActivityResult) result);
                break;
        }
    }

    /**
     * The int argument is ignored; the delegated constructor has already set kind to 7.
     */
    public CacheFiles(Context context, GestureDetector.OnGestureListener listener, int i) {
        this(context, listener);
        this.kind = 7;
    }

    /**
     * Clamping 0.1 and 0.6 to the range 0 to 1 leaves them unchanged; direction 0 is passed
     * through and target stays null.
     */
    public CacheFiles(SwipeDismissBehavior swipeDismissBehavior) {
        this.kind = 25;
        float min = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.setStartAlphaSwipeDistance(min);
        float min2 = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.setEndAlphaSwipeDistance(min2);
        swipeDismissBehavior.setSwipeDirection(0);
    }

    /**
     * Logs the same compressed-profile message for every code and ignores data.
     */
    @Override
    public final void onDiagnosticReceived(int code, Object data) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
}
