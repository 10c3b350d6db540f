/*
 * Binds the activity_main layout to 37 typed fields, mixing layout containers, ImageView and
 * TextView pairs, CheckBox views and AppCompatTextView views, with the top-level LinearLayout
 * returned by getRoot. The two inflate overloads, and any caller already holding an inflated view,
 * all meet in bind. bind resolves the 37 ids one after another and passes the results to the
 * private constructor. A single absent view makes the whole bind fail, so every id listed in bind
 * must exist below the root. Nothing here keeps state beyond the final fields.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

/**
 * Only bind can create an instance, because the constructor is private; the fields are final, so a
 * binding never switches to other views after creation.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind, so the layout's top element must be a
   * LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConstraintLayout balancerView;

  @NonNull
  public final ImageView batteryBoxImg;

  @NonNull
  public final TextView batteryBoxTv;

  /**
   * The box, lf and rg image and text fields are six independent lookups; bind fails if any one of
   * them is absent, even though they pair up by name.
   */
  @NonNull
  public final ImageView batteryLfImg;

  @NonNull
  public final TextView batteryLfTv;

  @NonNull
  public final ImageView batteryRgImg;

  @NonNull
  public final TextView batteryRgTv;

  @NonNull
  public final LinearLayout better;

  @NonNull
  public final ConstraintLayout customCallView;

  @NonNull
  public final ConstraintLayout customView;

  @NonNull
  public final ImageView editImg;

  @NonNull
  public final LinearLayout editLay;

  @NonNull
  public final ConstraintLayout feedbackContainer;

  @NonNull
  public final ConstraintLayout findMyView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LinearLayout layLint;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView macTv;

  @NonNull
  public final AppCompatTextView mineBtn;

  @NonNull
  public final ConstraintLayout pressureView;

  @NonNull
  public final CheckBox quickPairingCbx;

  @NonNull
  public final RelativeLayout rlMore;

  /**
   * The three sel_checkbox views are plain CheckBox fields, and nothing in this class ties their
   * checked states together, so any exclusive selection has to be enforced by whoever uses them.
   */
  @NonNull
  public final CheckBox selCheckbox1;

  @NonNull
  public final CheckBox selCheckbox2;

  @NonNull
  public final CheckBox selCheckbox3;

  @NonNull
  public final AppCompatTextView switchView;

  /**
   * Field names here are camel case, while the ids and constructor parameters are lowercase
   * (switchgame, switchinput, switchnose01 to switchnose03), so a text search for the id will not
   * reach these fields.
   */
  @NonNull
  public final CheckBox switchGame;

  @NonNull
  public final CheckBox switchInput;

  @NonNull
  public final CheckBox switchNose01;

  @NonNull
  public final CheckBox switchNose02;

  @NonNull
  public final CheckBox switchNose03;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final ImageView wakeUpIconIv;

  @NonNull
  public final CheckBox wakeUpVoiceCbx;

  /**
   * Arguments are positional and many share a type, ten of them CheckBox and seven TextView, so
   * swapping two in a call still compiles and silently binds the wrong view. This list, the field
   * assignments and the call at the end of bind must keep the same order.
   */
  private ActivityMainBinding(@NonNull LinearLayout root,
      @NonNull ConstraintLayout balancerView, @NonNull ImageView batteryBoxImg,
      @NonNull TextView batteryBoxTv, @NonNull ImageView batteryLfImg,
      @NonNull TextView batteryLfTv, @NonNull ImageView batteryRgImg,
      @NonNull TextView batteryRgTv, @NonNull LinearLayout better,
      @NonNull ConstraintLayout customCallView, @NonNull ConstraintLayout customView,
      @NonNull ImageView editImg, @NonNull LinearLayout editLay,
      @NonNull ConstraintLayout feedbackContainer, @NonNull ConstraintLayout findMyView,
      @NonNull ImageView iconIv, @NonNull LinearLayout layLint, @NonNull LinearLayout llBg,
      @NonNull TextView macTv, @NonNull AppCompatTextView mineBtn,
      @NonNull ConstraintLayout pressureView, @NonNull CheckBox quickPairingCbx,
      @NonNull RelativeLayout rlMore, @NonNull CheckBox selCheckbox1,
      @NonNull CheckBox selCheckbox2, @NonNull CheckBox selCheckbox3,
      @NonNull AppCompatTextView switchView, @NonNull CheckBox switchgame,
      @NonNull CheckBox switchinput, @NonNull CheckBox switchnose01,
      @NonNull CheckBox switchnose02, @NonNull CheckBox switchnose03,
      @NonNull TextView textView2, @NonNull LinearLayout top, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull ImageView wakeUpIconIv, @NonNull CheckBox wakeUpVoiceCbx) {
    this.root = root;
    this.balancerView = balancerView;
    this.batteryBoxImg = batteryBoxImg;
    this.batteryBoxTv = batteryBoxTv;
    this.batteryLfImg = batteryLfImg;
    this.batteryLfTv = batteryLfTv;
    this.batteryRgImg = batteryRgImg;
    this.batteryRgTv = batteryRgTv;
    this.better = better;
    this.customCallView = customCallView;
    this.customView = customView;
    this.editImg = editImg;
    this.editLay = editLay;
    this.feedbackContainer = feedbackContainer;
    this.findMyView = findMyView;
    this.iconIv = iconIv;
    this.layLint = layLint;
    this.llBg = llBg;
    this.macTv = macTv;
    this.mineBtn = mineBtn;
    this.pressureView = pressureView;
    this.quickPairingCbx = quickPairingCbx;
    this.rlMore = rlMore;
    this.selCheckbox1 = selCheckbox1;
    this.selCheckbox2 = selCheckbox2;
    this.selCheckbox3 = selCheckbox3;
    this.switchView = switchView;
    // The lowercase parameter switchgame feeds the camel-case field switchGame, and the four lines
    // after it follow the same pattern.
    this.switchGame = switchgame;
    this.switchInput = switchinput;
    this.switchNose01 = switchnose01;
    this.switchNose02 = switchnose02;
    this.switchNose03 = switchnose03;
    this.textView2 = textView2;
    this.top = top;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.wakeUpIconIv = wakeUpIconIv;
    this.wakeUpVoiceCbx = wakeUpVoiceCbx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Equivalent to passing a null parent with no attach; the root then gets no layout params from a
   * container and stays detached until the caller adds it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params built for that
    // parent. The attach happens by hand below, so bind receives the same root whichever way
    // attachToParent is set.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run in the fixed order below, and the first null breaks out past the constructor
    // to the throw. If both editimg and top are absent, only editimg is reported and the later ids
    // are never checked.
    missingId: {
      id = R.id.balancerView;
      ConstraintLayout balancerView = ViewBindings.findChildViewById(rootView, id);
      if (balancerView == null) {
        break missingId;
      }

      // Ids are the names from the layout, such as batteryboximg, while locals use camel case.
      // Renaming an id in the layout removes the constant used here, so both sides must change
      // together.
      id = R.id.batteryboximg;
      ImageView batteryBoxImg = ViewBindings.findChildViewById(rootView, id);
      if (batteryBoxImg == null) {
        break missingId;
      }

      id = R.id.batteryboxtv;
      TextView batteryBoxTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryBoxTv == null) {
        break missingId;
      }

      id = R.id.batterylfimg;
      ImageView batteryLfImg = ViewBindings.findChildViewById(rootView, id);
      if (batteryLfImg == null) {
        break missingId;
      }

      id = R.id.batterylftv;
      TextView batteryLfTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryLfTv == null) {
        break missingId;
      }

      id = R.id.batteryrgimg;
      ImageView batteryRgImg = ViewBindings.findChildViewById(rootView, id);
      if (batteryRgImg == null) {
        break missingId;
      }

      id = R.id.batteryrgtv;
      TextView batteryRgTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryRgTv == null) {
        break missingId;
      }

      id = R.id.better;
      LinearLayout better = ViewBindings.findChildViewById(rootView, id);
      if (better == null) {
        break missingId;
      }

      id = R.id.customCallView;
      ConstraintLayout customCallView = ViewBindings.findChildViewById(rootView, id);
      if (customCallView == null) {
        break missingId;
      }

      id = R.id.customView;
      ConstraintLayout customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.editimg;
      ImageView editImg = ViewBindings.findChildViewById(rootView, id);
      if (editImg == null) {
        break missingId;
      }

      id = R.id.editlay;
      LinearLayout editLay = ViewBindings.findChildViewById(rootView, id);
      if (editLay == null) {
        break missingId;
      }

      id = R.id.feedbackContainer;
      ConstraintLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = R.id.findMyView;
      ConstraintLayout findMyView = ViewBindings.findChildViewById(rootView, id);
      if (findMyView == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.laylint;
      LinearLayout layLint = ViewBindings.findChildViewById(rootView, id);
      if (layLint == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.mactv;
      TextView macTv = ViewBindings.findChildViewById(rootView, id);
      if (macTv == null) {
        break missingId;
      }

      id = R.id.mine_btn;
      AppCompatTextView mineBtn = ViewBindings.findChildViewById(rootView, id);
      if (mineBtn == null) {
        break missingId;
      }

      id = R.id.pressureView;
      ConstraintLayout pressureView = ViewBindings.findChildViewById(rootView, id);
      if (pressureView == null) {
        break missingId;
      }

      id = R.id.quickPairingCbx;
      CheckBox quickPairingCbx = ViewBindings.findChildViewById(rootView, id);
      if (quickPairingCbx == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.sel_checkbox1;
      CheckBox selCheckbox1 = ViewBindings.findChildViewById(rootView, id);
      if (selCheckbox1 == null) {
        break missingId;
      }

      id = R.id.sel_checkbox2;
      CheckBox selCheckbox2 = ViewBindings.findChildViewById(rootView, id);
      if (selCheckbox2 == null) {
        break missingId;
      }

      id = R.id.sel_checkbox3;
      CheckBox selCheckbox3 = ViewBindings.findChildViewById(rootView, id);
      if (selCheckbox3 == null) {
        break missingId;
      }

      // Each lookup is cast to its declared local type, so the view under switchView must be an
      // AppCompatTextView, unlike the CheckBox views around it, or the assignment throws
      // ClassCastException.
      id = R.id.switchView;
      AppCompatTextView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.switchgame;
      CheckBox switchgame = ViewBindings.findChildViewById(rootView, id);
      if (switchgame == null) {
        break missingId;
      }

      id = R.id.switchinput;
      CheckBox switchinput = ViewBindings.findChildViewById(rootView, id);
      if (switchinput == null) {
        break missingId;
      }

      id = R.id.switchnose01;
      CheckBox switchnose01 = ViewBindings.findChildViewById(rootView, id);
      if (switchnose01 == null) {
        break missingId;
      }

      id = R.id.switchnose02;
      CheckBox switchnose02 = ViewBindings.findChildViewById(rootView, id);
      if (switchnose02 == null) {
        break missingId;
      }

      id = R.id.switchnose03;
      CheckBox switchnose03 = ViewBindings.findChildViewById(rootView, id);
      if (switchnose03 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // The last two ids, wake_up_iconIv and wake_up_voice_cbx, mix underscores and camel case and
      // must be spelled exactly as in the layout for their constants to exist.
      id = R.id.wake_up_iconIv;
      ImageView wakeUpIconIv = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpIconIv == null) {
        break missingId;
      }

      id = R.id.wake_up_voice_cbx;
      CheckBox wakeUpVoiceCbx = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpVoiceCbx == null) {
        break missingId;
      }

      // The cast ties the root to LinearLayout, and the 37 locals are passed in the same order the
      // constructor declares them.
      return new ActivityMainBinding((LinearLayout) rootView, balancerView, batteryBoxImg,
          batteryBoxTv, batteryLfImg, batteryLfTv, batteryRgImg, batteryRgTv, better, customCallView,
          customView, editImg, editLay, feedbackContainer, findMyView, iconIv, layLint, llBg, macTv,
          mineBtn, pressureView, quickPairingCbx, rlMore, selCheckbox1, selCheckbox2, selCheckbox3,
          switchView, switchgame, switchinput, switchnose01, switchnose02, switchnose03, textView2,
          top, tv2, tv3, wakeUpIconIv, wakeUpVoiceCbx);
    }
    // getResourceName returns package:type/entry, so a missing last view reads "Missing required
    // view with ID: <package>:id/wake_up_voice_cbx".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
