/*
 * Wires EditInfoActivity's profile-editing screen into 53 fields and 19 click sources. The
 * constructor first finds every field view in source through the Finder, then attaches a
 * debouncing listener to each clickable view. Ten of them go to onClick and nine to onViewClicked,
 * each passing the tapped view. Each clickable view is also kept in a private field, because
 * unbind() nulls the target's fields before it detaches listeners. After unbind() clears target, a
 * second call throws.
 */
package app.mine.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.EditInfoActivity;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

/**
 * Binds the views and click handlers of EditInfoActivity; unbind() clears them and may run only once.
 */
public class EditInfoActivityUnbinder<T extends EditInfoActivity> implements Unbinder {
  public T target;

  /**
   * Each of these 19 fields holds one clickable view, declared in the order the constructor wires
   * them. unbind() uses them to remove listeners after the matching target fields are already
   * null.
   */
  private View viewIvReturn;
  private View viewLayoutChoosePic;
  /**
   * Set from tv_photo_tips in the constructor; view2131298514 below holds tv_apply_god.
   */
  private View view2131298849;
  private View viewInfoTvNickname;
  private View view2131298514;
  private View viewRlChooseBirthday;
  private View viewRlChooseCity;
  private View viewRlChooseJob;
  private View viewRlChatAbility;
  private View viewBtnSubmit;
  private View viewRlBloodType;
  private View viewRlCharacter;
  private View viewRlConstellation;
  private View viewRlEmotion;
  private View viewRlHeight;
  private View viewRlPlacesOften;
  private View viewRlReceivedDate;
  private View viewRlSignature;
  private View viewRlWeight;

  public EditInfoActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Every lookup below is required. A missing id, or a view whose class differs from the one
    // passed, throws with the quoted field in the message. The layout must therefore hold all 53
    // ids with these classes, TagFlowLayout included, or the activity fails to bind.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvAlbumTips = finder.findRequiredViewAsType(source, R.id.tv_album_tips, "field 'mTvAlbumTips'", TextView.class);
    // mEditInfoRecycler is only found and stored here; this binder sets no adapter or layout
    // manager on it.
    target.mEditInfoRecycler = finder.findRequiredViewAsType(source, R.id.edit_info_recycler, "field 'mEditInfoRecycler'", RecyclerView.class);
    // Some field names differ from their ids: mEditInfoTvCount comes from tv_count,
    // mEditInfoTvDelete from tv_delete and mIvChatAbility from chat_ability. Search the layout by
    // id, not by field name.
    target.mEditInfoTvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mEditInfoTvCount'", TextView.class);
    target.mEditInfoTvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'mEditInfoTvDelete'", TextView.class);
    target.mIvPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvPhotoTips = finder.findRequiredViewAsType(source, R.id.tv_photo_tips, "field 'mTvPhotoTips'", TextView.class);
    target.mIvCamera = finder.findRequiredViewAsType(source, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    target.mLayoutChoosePic = finder.findRequiredViewAsType(source, R.id.layout_choose_pic, "field 'mLayoutChoosePic'", FrameLayout.class);
    target.mInfoTvNickname = finder.findRequiredViewAsType(source, R.id.info_tv_nickname, "field 'mInfoTvNickname'", TextView.class);
    // Rows such as rl_signature are stored here as RelativeLayout fields and looked up again below
    // as click sources.
    target.mRlSignature = finder.findRequiredViewAsType(source, R.id.rl_signature, "field 'mRlSignature'", RelativeLayout.class);
    target.mTvSignatureNone = finder.findRequiredViewAsType(source, R.id.tv_signature_none, "field 'mTvSignatureNone'", TextView.class);
    target.mRlChatAbility = finder.findRequiredViewAsType(source, R.id.rl_chat_ability, "field 'mRlChatAbility'", RelativeLayout.class);
    target.mIvChatAbility = finder.findRequiredViewAsType(source, R.id.chat_ability, "field 'mIvChatAbility'", ImageView.class);
    target.mTvTagNone = finder.findRequiredViewAsType(source, R.id.tv_tag_none, "field 'mTvTagNone'", TextView.class);
    target.mTagLayout = finder.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", TagFlowLayout.class);
    target.mRlCharacter = finder.findRequiredViewAsType(source, R.id.rl_character, "field 'mRlCharacter'", RelativeLayout.class);
    target.mTvCharacterNone = finder.findRequiredViewAsType(source, R.id.tv_character_none, "field 'mTvCharacterNone'", TextView.class);
    // Character and place each get a row, a "none" text, an icon and a TagFlowLayout. The first
    // tag group, tv_tag_none with tag_layout, has no row or icon of its own.
    target.mIvCharacter = finder.findRequiredViewAsType(source, R.id.iv_character, "field 'mIvCharacter'", ImageView.class);
    target.mTagLayoutCharacter = finder.findRequiredViewAsType(source, R.id.tag_layout_character, "field 'mTagLayoutCharacter'", TagFlowLayout.class);
    target.mRlPlacesOften = finder.findRequiredViewAsType(source, R.id.rl_places_often, "field 'mRlPlacesOften'", RelativeLayout.class);
    target.mTvPlaceOftenNone = finder.findRequiredViewAsType(source, R.id.tv_place_often_none, "field 'mTvPlaceOftenNone'", TextView.class);
    target.mIvPlaceOften = finder.findRequiredViewAsType(source, R.id.iv_place_often, "field 'mIvPlaceOften'", ImageView.class);
    target.mTagLayoutPlace = finder.findRequiredViewAsType(source, R.id.tag_layout_place, "field 'mTagLayoutPlace'", TagFlowLayout.class);
    // From here the fields come in pairs, a RelativeLayout row followed by a TextView, for
    // birthday, city, emotion, job, blood type, height, weight, constellation and received date.
    target.mRlChooseBirthday = finder.findRequiredViewAsType(source, R.id.rl_choose_birthday, "field 'mRlChooseBirthday'", RelativeLayout.class);
    target.mTvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mRlChooseCity = finder.findRequiredViewAsType(source, R.id.rl_choose_city, "field 'mRlChooseCity'", RelativeLayout.class);
    target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mRlEmotion = finder.findRequiredViewAsType(source, R.id.rl_emotion, "field 'mRlEmotion'", RelativeLayout.class);
    target.mTvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'mTvEmotion'", TextView.class);
    target.mRlChooseJob = finder.findRequiredViewAsType(source, R.id.rl_choose_job, "field 'mRlChooseJob'", RelativeLayout.class);
    target.mTvJob = finder.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mRlBloodType = finder.findRequiredViewAsType(source, R.id.rl_blood_type, "field 'mRlBloodType'", RelativeLayout.class);
    target.mTvBloodType = finder.findRequiredViewAsType(source, R.id.tv_blood_type, "field 'mTvBloodType'", TextView.class);
    target.mRlHeight = finder.findRequiredViewAsType(source, R.id.rl_height, "field 'mRlHeight'", RelativeLayout.class);
    target.mTvHeight = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mRlWeight = finder.findRequiredViewAsType(source, R.id.rl_weight, "field 'mRlWeight'", RelativeLayout.class);
    target.mTvWeight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mRlConstellation = finder.findRequiredViewAsType(source, R.id.rl_constellation, "field 'mRlConstellation'", RelativeLayout.class);
    target.mTvConstellation = finder.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mRlReceivedDate = finder.findRequiredViewAsType(source, R.id.rl_received_date, "field 'mRlReceivedDate'", RelativeLayout.class);
    target.mTvReceivedDate = finder.findRequiredViewAsType(source, R.id.tv_received_date, "field 'mTvReceivedDate'", TextView.class);
    target.mTvNameTips = finder.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'mTvNameTips'", TextView.class);
    target.mLlTobeGod = finder.findRequiredViewAsType(source, R.id.ll_tobe_god, "field 'mLlTobeGod'", LinearLayout.class);
    // mCheckbox is found at checkbox_god and mLinearLayout at layout_content; the field names
    // don't match these ids.
    target.mCheckbox = finder.findRequiredViewAsType(source, R.id.checkbox_god, "field 'mCheckbox'", CheckBox.class);
    target.mTvApplyGod = finder.findRequiredViewAsType(source, R.id.tv_apply_god, "field 'mTvApplyGod'", TextView.class);
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLinearLayout'", LinearLayout.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mBtnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    // The first ten click sources all call onClick with the tapped view. That view is the only
    // thing that distinguishes the return image, photo picker, photo tips, nickname, apply text,
    // birthday, city, job, chat-ability row and submit button.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    // The listener captures the constructor's final target rather than this.target. Clearing
    // target in unbind() would not stop it on its own; the setOnClickListener(null) calls there
    // cut it off. The debouncing base class ignores a tap that comes before it has re-enabled
    // itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_choose_pic, "method 'onClick'");
    viewLayoutChoosePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_photo_tips is both a target field and a click source; its view also goes into
    // view2131298849.
    view = finder.findRequiredView(source, R.id.tv_photo_tips, "method 'onClick'");
    view2131298849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.info_tv_nickname, "method 'onClick'");
    viewInfoTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_apply_god's clicks go to onClick. The checkbox beside it gets no listener in this binder,
    // so it keeps only its own toggling.
    view = finder.findRequiredView(source, R.id.tv_apply_god, "method 'onClick'");
    view2131298514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_birthday, "method 'onClick'");
    viewRlChooseBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_city, "method 'onClick'");
    viewRlChooseCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_job, "method 'onClick'");
    viewRlChooseJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_chat_ability goes to onClick although the other profile rows below go to onViewClicked.
    // mIvChatAbility, found at chat_ability, gets no listener of its own.
    view = finder.findRequiredView(source, R.id.rl_chat_ability, "method 'onClick'");
    viewRlChatAbility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_submit is handled by the same onClick as the navigation items, not by a separate method.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining nine rows go to onViewClicked instead of onClick: blood type, character,
    // constellation, emotion, height, places often, received date, signature and weight. Which
    // method a row uses is set only here, so moving a row to the other method means changing the
    // call in its listener.
    view = finder.findRequiredView(source, R.id.rl_blood_type, "method 'onViewClicked'");
    viewRlBloodType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_character, "method 'onViewClicked'");
    viewRlCharacter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_constellation, "method 'onViewClicked'");
    viewRlConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_emotion, "method 'onViewClicked'");
    viewRlEmotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_height, "method 'onViewClicked'");
    viewRlHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_places_often, "method 'onViewClicked'");
    viewRlPlacesOften = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_received_date, "method 'onViewClicked'");
    viewRlReceivedDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_signature is stored as a field near the top but wired here, after the other rows. Each
    // view gets its own listener, so the wiring order does not change behaviour.
    view = finder.findRequiredView(source, R.id.rl_signature, "method 'onViewClicked'");
    viewRlSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_weight is the last of the 19 click sources, matching the last private view field and the
    // last pair detached in unbind().
    view = finder.findRequiredView(source, R.id.rl_weight, "method 'onViewClicked'");
    viewRlWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor's work in two groups: target fields first, listeners second.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared only at the end, so reaching this line with null means unbind() already
    // ran. The check comes before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the 53 fields drops the activity's references to the views; the views themselves
    // stay in the layout. Activity code that reads these fields after unbind() sees null.
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvReturn = null;
    target.mIvTitle = null;
    target.mIvTitleRight = null;
    target.mTvAlbumTips = null;
    target.mEditInfoRecycler = null;
    target.mEditInfoTvCount = null;
    target.mEditInfoTvDelete = null;
    target.mIvPic = null;
    target.mTvPhotoTips = null;
    target.mIvCamera = null;
    target.mLayoutChoosePic = null;
    target.mInfoTvNickname = null;
    target.mRlSignature = null;
    target.mTvSignatureNone = null;
    target.mRlChatAbility = null;
    target.mIvChatAbility = null;
    target.mTvTagNone = null;
    target.mTagLayout = null;
    target.mRlCharacter = null;
    target.mTvCharacterNone = null;
    target.mIvCharacter = null;
    target.mTagLayoutCharacter = null;
    target.mRlPlacesOften = null;
    target.mTvPlaceOftenNone = null;
    target.mIvPlaceOften = null;
    target.mTagLayoutPlace = null;
    target.mRlChooseBirthday = null;
    target.mTvBirthday = null;
    target.mRlChooseCity = null;
    target.mTvCity = null;
    target.mRlEmotion = null;
    target.mTvEmotion = null;
    target.mRlChooseJob = null;
    target.mTvJob = null;
    target.mRlBloodType = null;
    target.mTvBloodType = null;
    target.mRlHeight = null;
    target.mTvHeight = null;
    target.mRlWeight = null;
    target.mTvWeight = null;
    target.mRlConstellation = null;
    target.mTvConstellation = null;
    target.mRlReceivedDate = null;
    target.mTvReceivedDate = null;
    target.mTvNameTips = null;
    target.mLlTobeGod = null;
    target.mCheckbox = null;
    target.mTvApplyGod = null;
    target.mLinearLayout = null;
    target.mRlLayout = null;
    target.mBtnSubmit = null;
    // Listeners are detached only after the target fields are null, which is why the private
    // copies exist. Each listener holds the activity, so a listener left attached would keep the
    // activity reachable from its view.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewLayoutChoosePic.setOnClickListener(null);
    viewLayoutChoosePic = null;
    // view2131298849 and view2131298514 are detached the same way as the named fields around them.
    view2131298849.setOnClickListener(null);
    view2131298849 = null;
    viewInfoTvNickname.setOnClickListener(null);
    viewInfoTvNickname = null;
    view2131298514.setOnClickListener(null);
    view2131298514 = null;
    viewRlChooseBirthday.setOnClickListener(null);
    viewRlChooseBirthday = null;
    viewRlChooseCity.setOnClickListener(null);
    viewRlChooseCity = null;
    viewRlChooseJob.setOnClickListener(null);
    viewRlChooseJob = null;
    viewRlChatAbility.setOnClickListener(null);
    viewRlChatAbility = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewRlBloodType.setOnClickListener(null);
    viewRlBloodType = null;
    viewRlCharacter.setOnClickListener(null);
    viewRlCharacter = null;
    viewRlConstellation.setOnClickListener(null);
    viewRlConstellation = null;
    viewRlEmotion.setOnClickListener(null);
    viewRlEmotion = null;
    viewRlHeight.setOnClickListener(null);
    viewRlHeight = null;
    viewRlPlacesOften.setOnClickListener(null);
    viewRlPlacesOften = null;
    viewRlReceivedDate.setOnClickListener(null);
    viewRlReceivedDate = null;
    viewRlSignature.setOnClickListener(null);
    viewRlSignature = null;
    viewRlWeight.setOnClickListener(null);
    viewRlWeight = null;

    // Clearing target last marks the binder as spent. This binder has no method that sets target
    // again, so binding again needs a new binder.
    this.target = null;
  }
}
