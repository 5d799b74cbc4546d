/*
 * Shows the privacy consent dialog. Its text gets two clickable, recolored link ranges that open
 * H5Activity with different tag extras. The deny button finishes the host activity, and the agree
 * button notifies the splash screen, dismisses the dialog and records consent in MMKV. All of this
 * wiring happens in onActivityCreated, after onCreateView has stored the inflated layout in view,
 * because findView reads that field.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridatix.autoinput.R;
import com.bridatix.autoinput.activity.H5Activity;
import com.bridatix.autoinput.activity.SplashActivity;
import com.tencent.mmkv.MMKV;

public class PrivacyDialogFragment
        extends BaseDialogFragment {
    public PrivacyCallback listener;
    /**
     * These are character offsets into privacy_policy_content, and each end is exclusive, so 236
     * to 250 marks 14 characters. Offsets past the string's length make setSpan throw.
     */
    public int firstLinkStart = 236;
    public int firstLinkEnd = 250;
    public int secondLinkStart = 255;
    public int secondLinkEnd = 275;


    /**
     * Empty marker type. The agree handler casts listener to SplashActivity.PrivacyAgreeListener,
     * so any other implementation fails with ClassCastException.
     */
    public interface PrivacyCallback {};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_privacy, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Repeats the base class's dialog setup instead of calling super, then goes on to build
        // the spans.
        mCalled = true;
        if (mShowsDialog) {
            if (mView != null) {
                if (mView.getParent() != null)
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");

                mDialog.setContentView(mView);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                mDialog.setOwnerActivity(activity);
            }
            mDialog.setCancelable(mCancelable);
            mDialog.setOnCancelListener(this);
            mDialog.setOnDismissListener(this);
            if (savedInstanceState != null) {
                Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
                if (dialogState != null) {
                    mDialog.onRestoreInstanceState(dialogState);
                }
            }
        }
        // The link ranges differ in the Chinese policy text
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            firstLinkStart = 70;
            firstLinkEnd = 79;
            secondLinkStart = 81;
            secondLinkEnd = 86;
        }
        TextView contentText = findView(R.id.content_text);
        String text = getActivity().getString(R.string.privacy_policy_content);
        SpannableString spanStr = new SpannableString(text);
        // Both link spans turn off the underline in updateDrawState. Their color comes from a
        // separate ForegroundColorSpan laid over the same range.
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                Intent i = new Intent();
                i.putExtra("tag", 4);
                i.setClass(getActivity(), H5Activity.class);
                startActivity(i);
            }
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spanStr.setSpan(clickableSpan, firstLinkStart, firstLinkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.Main)),
                firstLinkStart, firstLinkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.putExtra("tag", 3);
                i.setClass(getActivity(), H5Activity.class);
                startActivity(i);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spanStr.setSpan(clickableSpan1, secondLinkStart, secondLinkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.Main)),
                secondLinkStart, secondLinkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spanStr);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        TextView cancel = findView(R.id.deny);
        TextView agree = findView(R.id.agree);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Denying closes the whole host activity, not just the dialog.
                getActivity().finish();
            }});
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, agreeing does nothing: the dialog stays open and consent
                // is not stored.
                if (listener != null) {
                    SplashActivity.PrivacyAgreeListener callback = (SplashActivity.PrivacyAgreeListener) listener;
                    SplashActivity splashActivity = callback.activity;
                    splashActivity.onPrivacyAgreed();
                    PrivacyDialogFragment privacyDialog = callback.activity.privacyDialog;
                    // Dismisses only while the dialog's activity is alive and not finishing. The
                    // consent flag below is written either way.
                    if (privacyDialog.getActivity() != null && !privacyDialog.getActivity().isFinishing()) {
                        privacyDialog.dismissInternal(true, false);
                    }
                    // Remember that the privacy policy was accepted
                    MMKV.defaultMMKV().encode("Privacy", true);
                }
            }});
    }
}
