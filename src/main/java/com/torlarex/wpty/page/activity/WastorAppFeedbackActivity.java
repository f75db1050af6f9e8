/*
 * Collects a feedback category and a free-text message, then submits them through FeedbackApi.
 * Each category button click goes to onClick, which checks that button, unchecks the others,
 * records the matching FeedbackApi.Category and re-evaluates whether Send is enabled; the text
 * watcher updates the length counter against 280 and applies the same rule. Send exists only after
 * onCreateOptionsMenu assigns sendTextView, so category taps before that skip the enable step.
 * FeedbackSubmitCallback shows a loading dialog on start, dismisses it on every result and
 * finishes the activity only when a 200 response has no envelope error.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.FeedbackApi;
import unnamed.HttpClient;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.EnvelopeReader;
import unnamed.StringUtils;
import unnamed.TextUtil;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.TopToast;
import unnamed.WastorConstants;

public class WastorAppFeedbackActivity extends WastorBasisUmengReportActivity implements
  View.OnClickListener {
  /**
   * The five category buttons; only one stays checked because selectTypeButton unchecks every
   * other button in typeButtons.
   */
  public RadioButton productSuggestRb;
  public RadioButton usedDoubtRb;
  public RadioButton programBugRb;
  public RadioButton musicErrorRb;
  public RadioButton payErrorRb;

  public EditText ideaEditText;
  public TextView ideaLimitTextView;
  public TextView musicHintTextView;
  public TextView sendTextView;
  public TextView helpCenterTextView;

  public ActionMenuView actionMenuView;
  public View signAnchorView;
  /**
   * Filled by initTypeButtons, which runs after initViews so the button fields are already
   * assigned; null buttons are left out.
   */
  public ArrayList<RadioButton> typeButtons;
  /**
   * Length of the trimmed text as measured by TextUtil.getLength, updated on every text change and
   * compared against 280 in checkIdeaOverLimit.
   */
  public int ideaLength;
  /**
   * Set on the first category tap and never cleared afterwards.
   */
  public boolean typeSelected;

  /**
   * Null until a category is tapped; sent as the category in FeedbackApi.submit.
   */
  public FeedbackApi.Category feedbackType;

  /**
   * Both reporting hooks are overridden with empty bodies and do not call super, so the base class
   * versions do not run for this page.
   */
  @Override
  public void reportPageStart() {
  }

  @Override
  public void reportPageStop() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wastor_activity_app_feedback);
    ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_feedback, navClickListener);
    // Must run before initTypeButtons, which reads the button fields assigned here.
    initViews();
    initTypeButtons();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflates into the layout's ActionMenuView rather than into the Menu the system passes in.
    getMenuInflater().inflate(R.menu.wastor_menu_feed_back, actionMenuView.getMenu());
    View sendView =
      actionMenuView.getMenu().findItem(R.id.wastor_create_room).getActionView();
    sendTextView = sendView.findViewById(R.id.wastor_tv_create_room);
    sendTextView.setText(ResourceUtils.getString(R.string.wastor_send));
    sendTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    // Send starts disabled and is enabled from the text watcher or a type tap, once a type is
    // chosen and the text is non-empty and within 280.
    sendTextView.setEnabled(false);
    sendTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a network only a toast is shown and nothing is submitted.
        if (!NetworkUtil.isAvailable()) {
          AppToast.showText(
            WastorApplication.getContext(),
            ResourceUtils.getString(R.string.wastor_net_is_invalid_tip)
          );
        } else {
          // Trimmed the same way as the text whose length was checked, so the counted length
          // matches what is sent.
          String feedback = ideaEditText.getText().toString().trim();
          FeedbackApi.submit(
            feedbackType,
            feedback,
            new FeedbackSubmitCallback(WastorAppFeedbackActivity.this)
          );
        }
      }
    });
    return true;
  }

  private void initViews() {
    actionMenuView = findViewById(R.id.wastor_action);
    signAnchorView = findViewById(R.id.wastor_feedback_idea_sign_anchor_view);
    productSuggestRb = findViewById(R.id.wastor_product_suggest_rb);
    productSuggestRb.setText(ResourceUtils.getString(R.string.wastor_feedback_type_product_suggest));
    usedDoubtRb = findViewById(R.id.wastor_used_doubt_rb);
    usedDoubtRb.setText(ResourceUtils.getString(R.string.wastor_feedback_type_used_doubt));
    programBugRb = findViewById(R.id.wastor_program_bug_rb);
    programBugRb.setText(ResourceUtils.getString(R.string.wastor_feedback_type_program_bug));
    musicErrorRb = findViewById(R.id.wastor_music_error_rb);
    musicErrorRb.setText(ResourceUtils.getString(R.string.wastor_feedback_type_music_error));
    payErrorRb = findViewById(R.id.wastor_pay_error_rb);
    payErrorRb.setText(ResourceUtils.getString(R.string.wastor_feedback_type_pay_error));

    ideaEditText = findViewById(R.id.wastor_feedback_idea_et);
    ideaEditText.setHint(
      StringUtils.format(
        ResourceUtils.getString(R.string.wastor_hint_feedback_idea),
        ResourceUtils.getString(io.agora.rtc.R.string.app_name)));
    ideaLimitTextView = findViewById(R.id.wastor_feedback_idea_limit_tv);
    musicHintTextView = findViewById(R.id.wastor_feedback_music);
    Spanned spanned =
      Html.fromHtml("<u>" + ResourceUtils.getString(R.string.wastor_feedback_music) + "</u>? ");
    musicHintTextView.setText(spanned);

    // Matches the empty field before the watcher first fires.
    ideaLimitTextView.setText("0/280");
    ideaEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
          String ideaString = s.toString().trim();
          // For input "  hi " the trimmed text is "hi", and the counter shows its TextUtil length
          // over 280.
          ideaLength = TextUtil.getLength(ideaString);
          ideaLimitTextView.setText(ideaLength + "/280");

          String idea = ideaEditText.getText().toString().trim();
          if (typeSelected) {
            if (!TextUtils.isEmpty(idea)) {
              // checkIdeaOverLimit also shows a top toast, so every change made while above 280
              // shows the warning again.
              if (feedbackType != null && !checkIdeaOverLimit()) {
                sendTextView.setEnabled(true);
              } else {
                sendTextView.setEnabled(false);
              }
            } else {
              sendTextView.setEnabled(false);
            }
          } else {
            sendTextView.setEnabled(false);
          }
        } catch (Exception e) {
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    setPendingEditText(ideaEditText);

    productSuggestRb.setOnClickListener(this);
    usedDoubtRb.setOnClickListener(this);
    programBugRb.setOnClickListener(this);
    musicErrorRb.setOnClickListener(this);
    payErrorRb.setOnClickListener(this);
    // The music hint has no case in onClick, so tapping it only reruns the Send enable check.
    musicHintTextView.setOnClickListener(this);
    helpCenterTextView = findViewById(R.id.wastor_help_center_tv);
    helpCenterTextView.setText(ResourceUtils.getString(R.string.wastor_go_to_help_center));
    helpCenterTextView.setOnClickListener(this);
    TextView hintTextView = findViewById(R.id.wastor_tv_select_feedback_type);
    hintTextView.setText(ResourceUtils.getString(R.string.wastor_select_feedback_type));
  }

  /**
   * Exactly 280 is allowed; above 280 it returns true and shows a toast anchored to
   * signAnchorView.
   */
  private boolean checkIdeaOverLimit() {
    if (ideaLength > 280) {
      TopToast.showToastById(
        getBaseContext(),
        signAnchorView,
        R.string.wastor_share_too_long);
      return true;
    } else {
      return false;
    }
  }

  private void addTypeButton(RadioButton button) {
    if (button != null) {
      typeButtons.add(button);
    }
  }

  private void initTypeButtons() {
    typeButtons = new ArrayList<>();
    addTypeButton(productSuggestRb);
    addTypeButton(usedDoubtRb);
    addTypeButton(programBugRb);
    addTypeButton(musicErrorRb);
    addTypeButton(payErrorRb);
  }

  /**
   * Checks the given button and unchecks all others in typeButtons.
   */
  private void selectTypeButton(RadioButton button) {
    typeSelected = true;
    button.setChecked(true);
    for (RadioButton otherButton : typeButtons) {
      if (button == otherButton) {
        continue;
      }
      otherButton.setChecked(false);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.wastor_product_suggest_rb: {
        selectTypeButton(productSuggestRb);
        feedbackType = FeedbackApi.Category.PRODUCT_SUGGEST;
        break;
      }
      case R.id.wastor_used_doubt_rb: {
        selectTypeButton(usedDoubtRb);
        feedbackType = FeedbackApi.Category.USED_DOUBT;
        break;
      }
      case R.id.wastor_program_bug_rb: {
        selectTypeButton(programBugRb);
        feedbackType = FeedbackApi.Category.PROGRAM_ERROR;
        break;
      }
      case R.id.wastor_music_error_rb: {
        selectTypeButton(musicErrorRb);
        feedbackType = FeedbackApi.Category.ACCOMPANY_ERROR;
        break;
      }
      case R.id.wastor_pay_error_rb: {
        selectTypeButton(payErrorRb);
        feedbackType = FeedbackApi.Category.PAY_EXCEPTION;
        break;
      }
      case R.id.wastor_help_center_tv: {
        // Opens the help center as a web page, passing the support URL under the key
        // base_webview_url.
        Intent intent = new Intent(this, WastorWebViewActivity.class);
        intent.putExtra("base_webview_url", WastorConstants.supportUrl);
        ActivityNavigator.startActivitySafely(this, intent);
        break;
      }
    }
    // Runs after every click, including the help center and the music hint. The conditions
    // short-circuit, so checkIdeaOverLimit and its toast run only once a type is set and the text
    // is non-empty.
    if (sendTextView != null) {
      String idea = ideaEditText.getText().toString().trim();
      sendTextView.setEnabled(typeSelected && feedbackType != null
        && !TextUtils.isEmpty(idea) && !checkIdeaOverLimit());
    }
  }

  /**
   * Static, so it keeps no implicit reference to the activity beyond the weak one.
   */
  public static final class FeedbackSubmitCallback implements HttpClient.ReportCallback {
    public final WeakReference<WastorAppFeedbackActivity> activityRef;

    public FeedbackSubmitCallback(WastorAppFeedbackActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCallback(
      int statusCode, Object result, final int id, final Object message) {
      // The result is cast to String; a result of any other type would throw a ClassCastException
      // here.
      onSubmitResult(statusCode, (String) result, id, message);
    }

    @Override
    public void onProgress(long total, long current) {
    }

    public void onSubmitResult(final int statusCode, String result, int id, Object message) {
      // A 200 response with an envelope error shows the failure toast and leaves the page open; a
      // JSON parse failure dismisses the dialog but shows no toast.
      if (statusCode == 200) {
        LoadingDialog.dismiss();
        JSONObject object;
        try {
          object = new JSONObject(result);
          String error = EnvelopeReader.getErrorMessage(object);
          if (TextUtils.isEmpty(error)) {
            AppToast.showRes(
              WastorApplication.getContext(), R.string.wastor_thx_feedback);
            WastorAppFeedbackActivity activity =
              activityRef.get();
            // The activity may already have been collected, in which case only the thank-you toast
            // appears.
            if (activity != null) {
              activity.finish();
            }
          } else {
            AppToast.showRes(
              WastorApplication.getContext(), R.string.wastor_submit_feedback_fail);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        LoadingDialog.dismiss();
        AppToast.showRes(
          WastorApplication.getContext(), R.string.wastor_submit_feedback_fail);
      }
    }

    @Override
    public void onStart() {
      WastorAppFeedbackActivity activity =
        activityRef.get();
      // No dialog is shown for an activity that is gone or finishing, because the dialog is
      // attached to it.
      if (activity != null && !activity.isFinishing()) {
        LoadingDialog.show(activity, ResourceUtils.getString(R.string.wastor_submiting), false);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Closes a loading dialog still open from an unfinished submit so it does not outlive the
    // page.
    LoadingDialog.dismiss();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
