/*
 * Decides whether stored IAB TCF strings already grant what the app needs, and otherwise requests
 * consent information and can show a consent form through the consent classes. onCreate first
 * calls requestConsentInfo, which can wipe stored consent state, marks a request as in progress
 * and hands a LoadTask with success and failure callbacks to the loader's executor. It then wires
 * the consent button and, if hasConsent already passes, returns RESULT_OK and finishes.
 * showConsentForm must run on the main thread; it builds the form from the component's providers,
 * or reports an error when no form is stored.
 */
package com.zenritix.cueskillrate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import callback.FormCallback;

import com.google.android.gms.internal.ads.jv0;

import androidx.appcompat.app.AppCompatActivity;
import base.ButtonClickListener;

import request.ConsentRequestCallback;

import task.LoadTask;

import form.FormProvider;

import consent.ComponentHolder;
import consent.ConsentCallbacks;
import consent.ConsentComponent;
import consent.ConsentForm;
import consent.ConsentLoader;
import consent.ConsentStore;
import consent.ConsentUtils;
import consent.FormBuilder;
import consent.FormError;
import consent.FormFactory;
import consent.FormState;
import consent.LoadedForm;
import consent.MainHandlerHolder;
import consent.Provider;
import consent.ProviderWrapper;
import consent.Providers;
import consent.StoreState;

import app.network.CacheFiles;

import options.RequestOptions;

import java.util.ArrayList;
import java.util.HashSet;

import app.torvibex.support.ConsentFailureListener;

public class ConsentActivity extends AppCompatActivity {

    /**
     * Set by requestConsentInfo from the component's store provider; its lock guards the
     * in-progress flag.
     */
    public ConsentStore consentInformation;
    public ConsentForm consentForm;

    public static boolean hasConsent(Context context) {

        // The TCF keys are read from the preferences file named after the package plus
        // "_preferences".
        String keyName = context.getPackageName() + "_preferences";
        SharedPreferences pref = context.getSharedPreferences(keyName,Context.MODE_PRIVATE);

        // Each key defaults to an empty string, and any empty one makes the method return false
        // without checking bits.
        String strPurposeConsents = pref.getString("IABTCF_PurposeConsents", "");
        String strVendorConsents = pref.getString("IABTCF_VendorConsents", "");
        String strVendorLegitInterests = pref.getString("IABTCF_VendorLegitimateInterests", "");
        String strPurposeLegitInterests = pref.getString("IABTCF_PurposeLegitimateInterests", "");

        if (!strPurposeConsents.equals("") && !strVendorConsents.equals("") && !strVendorLegitInterests.equals("") && !strPurposeLegitInterests.equals("")) {
            // vendor 755 consent / legitimate interest bits
            boolean isVendorConsent = isBitSet(strVendorConsents, 755);
            boolean isVendorLegitInterest = isBitSet(strVendorLegitInterests, 755);

            // purposes that need consent
            ArrayList<Integer> purposeConsentRequiredList = new ArrayList<>();
            // Purpose 1 passes only when its consent bit and the vendor consent bit are both set.
            purposeConsentRequiredList.add(1);
            // purposes that need consent or legitimate interest
            ArrayList<Integer> purposeInterestRequiredList = new ArrayList<>();
            // Purposes 2, 7, 9 and 10 each pass with legitimate interest on both purpose and
            // vendor, or with consent on both.
            purposeInterestRequiredList.add(2);
            purposeInterestRequiredList.add(7);
            purposeInterestRequiredList.add(9);
            purposeInterestRequiredList.add(10);

            boolean hasConsentFor = hasConsentFor(strPurposeConsents, purposeConsentRequiredList, isVendorConsent);
            Log.d("hay_consent", "hasConsentFor=" + Boolean.toString(hasConsentFor));

            boolean hasConsentOrLegitimateInterestFor = hasConsentOrLegitimateInterestFor(purposeInterestRequiredList, strPurposeConsents, strPurposeLegitInterests, isVendorConsent, isVendorLegitInterest);
            Log.d("hay_consent", "hasConsentOrLegitimateInterestFor=" + Boolean.toString(hasConsentOrLegitimateInterestFor));

            if (hasConsentFor && hasConsentOrLegitimateInterestFor) {
                return true;
            }
        }
        return false;

    }

    // 1始まりの位置の文字が"1"かどうか
    public static boolean isBitSet(String value, int index) {
        // Positions are 1-based. For value "0101", index 2 gives true, and index 5 exceeds the
        // length and gives false.
        int length = value.length();
        if (index > length)
            return false;
        String bit = value.substring(index - 1, index);
        return value.length() >= index && bit.equals("1");
    }

    /**
     * Every listed purpose bit must be set and vendorAllowed must be true; the loop checks all
     * ids, and an empty list returns vendorAllowed.
     */
    public static boolean hasConsentFor(String purposeConsent, ArrayList<Integer> purposeIds, boolean vendorAllowed) {
        boolean allPurposeAllowed = true;
        for (int purposeId : purposeIds) {
            if (!isBitSet(purposeConsent, purposeId)) {
                allPurposeAllowed = false;
            }
        }

        return allPurposeAllowed && vendorAllowed;
    }

    /**
     * Purpose consent paired with only vendor legitimate interest fails. Example: purpose 7 with
     * consent bit 0, legitimate-interest bit 1 and vendorLegitAllowed true passes. An empty list
     * returns true.
     */
    public static boolean hasConsentOrLegitimateInterestFor(ArrayList<Integer> purposeIds, String purposeConsent, String purposeLegitimateInterest, boolean vendorConsentAllowed, boolean vendorLegitAllowed) {
        boolean allPurposesAllowed = true;

        for (int purposeId : purposeIds) {
            if ((isBitSet(purposeLegitimateInterest, purposeId) && vendorLegitAllowed) || (isBitSet(purposeConsent, purposeId) && vendorConsentAllowed)) {
                continue;
            } else {
                allPurposesAllowed = false;
            }
        }

        return allPurposesAllowed;
    }

    public final void requestConsentInfo(boolean isReset) {
        ConsentComponent consentComponent = ConsentComponent.from(ConsentActivity.this);
        consentInformation = (ConsentStore) ((Provider) consentComponent.storeProvider).get();
        ConsentStore storeHolder = consentInformation;

        // A reset clears the stored form reference, the recorded written keys and the saved
        // consent entries, then clears the in-progress flag under the store lock.
        if (isReset) {
            // clear the stored consent information
            storeHolder.formState.formRef.set(null);
            StoreState storeState = storeHolder.state;
            HashSet writtenKeys = storeState.writtenKeys;
            jv0.d1(storeState.context, writtenKeys);
            // Cleared only after the call above has been given the set.
            writtenKeys.clear();
            storeState.preferences.edit().remove("stored_info").remove("consent_status").remove("consent_type")
                    .remove("privacy_options_requirement_status").remove("is_pub_misconfigured")
                    .remove("written_values").apply();
            synchronized (storeHolder.lock) {
                storeHolder.requestInProgress = false;
            }
        }

        ArrayList<String> testDeviceIdList = new ArrayList<>();
        Context context = getApplicationContext();
        if (!jv0.y0()) {
            testDeviceIdList.contains(ConsentUtils.resolve(context));
        }

        // The request asks for no under-age tag, no test device ids and no debug settings.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.tagForUnderAgeOfConsent = false;
        requestOptions.testDeviceIds = null;
        requestOptions.consentDebugSettings = null;

        ConsentStore store = consentInformation;
        ConsentFailureListener callbackFailed = new ConsentFailureListener(ConsentActivity.this);
        ConsentRequestCallback callbackSuccess = new ConsentRequestCallback(27, ConsentActivity.this);
        // The flag is set under the same lock the reset path uses to clear it, before the task is
        // queued.
        synchronized (store.lock) {
            store.requestInProgress = true;
        }
        ConsentLoader loader = store.loader;
        // The task goes to the loader's executor, and its results arrive through the two callbacks
        // rather than a return value.
        LoadTask loadTask = new LoadTask(loader, ConsentActivity.this, requestOptions, callbackFailed, callbackSuccess, 3);
        loader.executor.execute(loadTask);
    }

    public final void showConsentForm() {
        CacheFiles loadCallback = new CacheFiles(26, ConsentActivity.this);
        ConsentFailureListener dismissCallback = new ConsentFailureListener(ConsentActivity.this);
        Provider provider = (Provider) ConsentComponent.from(ConsentActivity.this).formStateProvider;
        FormState formStateHolder = (FormState) provider.get();
        Handler mainHandler = MainHandlerHolder.mainHandler;
        // The thread check comes after the providers are looked up, and any call off the main
        // thread throws here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        LoadedForm formHolder = (LoadedForm) formStateHolder.formRef.get();
        // With no stored form, as right after a reset set formRef to null, a FormError is sent to
        // the failure listener and no form is shown.
        if (formHolder == null) {
            dismissCallback.d(new FormError("No available form can be built.", 3).build());
        } else {
            ComponentHolder componentHolder = (ComponentHolder) formStateHolder.componentProvider.get();
            ConsentComponent component = componentHolder.component;
            Provider activityProvider = (Provider) component.activityProvider;
            Provider provider1 = Providers.create(new ProviderWrapper(activityProvider, 1));
            FormCallback formCallback = new FormCallback(formHolder);
            FormBuilder formBuilder = new FormBuilder();
            Provider resourceProvider = (Provider) component.resourceProvider;
            Provider windowProvider = (Provider) component.windowProvider;
            Provider handlerProvider = (Provider) component.handlerProvider;
            FormFactory formFactory = new FormFactory(activityProvider, provider1, resourceProvider, windowProvider, formBuilder, handlerProvider);
            ConsentCallbacks consentCallbacks = new ConsentCallbacks(provider1, formFactory);
            Provider formProvider = (Provider) component.formProvider;
            Provider provider2 = Providers.create(new FormProvider(activityProvider, formProvider, provider1, handlerProvider, formCallback, consentCallbacks));
            // The builder was just created, so its provider is still null, and this branch assigns
            // it once, builds, and shows the form with both callbacks.
            if (formBuilder.provider != null) {
                throw new IllegalStateException();
            } else {
                formBuilder.provider = provider2;
                Object result = formBuilder.build();
                ((ConsentForm) result).show(loadCallback, dismissCallback);
            }

        }
    }

    /**
     * Sends RESULT_OK with an empty intent back to the caller.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_consent);
        Log.d("hay_consent", "consent_onCreate");

        //Consent関連
        Intent intent = getIntent();
        // Defaults to false, so stored consent is wiped only when the caller asks.
        boolean isReset = intent.getBooleanExtra("isReset", false);
        // The request is sent before the consent check below, so it goes out even when the screen
        // finishes at once.
        requestConsentInfo(isReset);

        //listenerの設定
        findViewById(R.id.btnConsent).setOnClickListener(new ButtonClickListener(5, ConsentActivity.this));

        //同意済みの場合は即座に戻る
        if (hasConsent(ConsentActivity.this)) {
            finishWithResult();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
