/*
 * Lets the signed-in user edit their profile, starting from the values in
 * MsApplication.customerInfo, and sends the result to one of three update calls chosen by type and
 * by whether an imageUrl extra was passed. Each field has a setter that stores the value, updates
 * its row, and calls markChanged against the stored value so that leaving the page can ask for
 * confirmation. refreshSubmitState recomputes every validity flag from those fields. Pickers,
 * TagActivity, NickNameActivity, SignatureActivity and the gallery feed values back through
 * listeners or onActivityResult. Submitting first uploads a newly picked avatar and any local
 * album paths, merges the returned URLs into avatarPhoto and albumBean, and only then sends the
 * request; an image rejected by the upload is removed and the user must submit again.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.AnchorBaseInfoDtoEntity;
import com.melvovia.siyue.module.bean.CustomerBaseExamineInfoEntity;
import com.melvovia.siyue.module.bean.CustomerBaseInfoDtoEntity;
import com.melvovia.siyue.module.bean.CustomerInfoAnchor;
import com.melvovia.siyue.module.bean.CustomerInfoAuthentication;
import com.melvovia.siyue.module.bean.CustomerInfoBean;
import com.melvovia.siyue.module.bean.CustomerInfoUpdateDto;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.OssUploadBean;
import com.melvovia.siyue.module.bean.PhotoBean;
import com.melvovia.siyue.module.bean.PromptCopyBean;
import com.melvovia.siyue.module.db.IMImageInfoBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.mine.adapter.EditAlbumAdapter;
import com.melvovia.siyue.ui.mine.module.UpdateUserInfo;
import com.melvovia.siyue.widget.AddressPickTask;
import com.melvovia.siyue.widget.flowlayout.FlowLayout;
import com.melvovia.siyue.widget.flowlayout.TagAdapter;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;
import com.melvovia.siyue.widget.framework.entity.City;
import com.melvovia.siyue.widget.framework.entity.County;
import com.melvovia.siyue.widget.framework.entity.JobFirst;
import com.melvovia.siyue.widget.framework.entity.JobSecond;
import com.melvovia.siyue.widget.framework.entity.JobThrid;
import com.melvovia.siyue.widget.framework.entity.Province;
import com.melvovia.siyue.widget.framework.picker.DatePicker;
import com.melvovia.siyue.widget.framework.picker.LinkagePicker;
import com.melvovia.siyue.widget.framework.picker.OptionPicker;
import com.google.zxing.Result;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.PhotoPicker;
import app.common.core.util.PickerUtils;
import app.share.QrCodeUtils;
import app.share.StringUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.share.rx.RxSchedulers;
import app.share.upload.ImageUploader;
import app.picture.selector.util.PictureResultUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 封神 详情编辑页面
 */
public class EditInfoActivity extends SimpleActivity {
    /**
     * Request codes that onActivityResult matches to pick the setter for each returned result;
     * each child screen is launched with exactly one of them.
     */
    private static final int AVATAR_REQUEST_CODE = 22;//头像请求
    public static final int ALBUM_REQUEST_CODE = 33;//相册请求
    private static final int NICKNAME_REQUEST_CODE = 44;//昵称请求
    private static final int CHAT_ABILITY_REQUEST_CODE = 55;//聊天能力请求
    private static final int CHARACTER_REQUEST_CODE = 66;//主播性格请求
    private static final int PLACES_OFTEN_REQUEST_CODE = 77;//常去场所请求
    private static final int SIGNATURE_REQUEST_CODE = 88;//个性签名请求

    /**
     * Placed at index 0 of the list handed to EditAlbumAdapter in setAlbum and setAlbumUrls, ahead
     * of the real photo entries.
     */
    public static final String DEFAULT = "default";//默认图片
    public static final String TAG = "EditInfoActivity";
    @BindView(R.id.tv_title)
    public TextView mTvTitle;//标题
    @BindView(R.id.tv_right)
    public TextView mTvRight;//右侧
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;//返回
    @BindView(R.id.iv_title)
    public ImageView mIvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;//标题右侧
    @BindView(R.id.tv_album_tips)
    public TextView mTvAlbumTips;//相册模块提示文字
    @BindView(R.id.edit_info_recycler)
    public RecyclerView mEditInfoRecycler;//图片
    @BindView(R.id.tv_count)
    public TextView mEditInfoTvCount;//图片数量
    @BindView(R.id.tv_delete)
    public TextView mEditInfoTvDelete;
    @BindView(R.id.iv_pic)
    public ImageView mIvPic;//头像
    @BindView(R.id.tv_photo_tips)
    public TextView mTvPhotoTips;//头像模块提示文字
    @BindView(R.id.iv_camera)
    public ImageView mIvCamera;//相机
    @BindView(R.id.layout_choose_pic)
    public FrameLayout mLayoutChoosePic;//选择图片布局
    @BindView(R.id.info_tv_nickname)
    public TextView mInfoTvNickname;//昵称
    @BindView(R.id.rl_signature)
    public RelativeLayout mRlSignature;//个性签名
    @BindView(R.id.tv_signature_none)
    public TextView mTvSignatureNone;//个性签名内容
    @BindView(R.id.rl_chat_ability)
    public RelativeLayout mRlChatAbility;//聊天能力
    @BindView(R.id.chat_ability)
    public ImageView mIvChatAbility;//聊天能力 arrow
    @BindView(R.id.tv_tag_none)
    public TextView mTvTagNone;//聊天能力 无内容
    @BindView(R.id.tag_layout)
    public TagFlowLayout mTagLayout;//聊天能力列表
    @BindView(R.id.rl_character)
    public RelativeLayout mRlCharacter;//主播性格
    @BindView(R.id.tv_character_none)
    public TextView mTvCharacterNone;//性格 无内容
    @BindView(R.id.iv_character)
    public ImageView mIvCharacter;//性格 arrow
    @BindView(R.id.tag_layout_character)
    public TagFlowLayout mTagLayoutCharacter;//性格列表
    @BindView(R.id.rl_places_often)
    public RelativeLayout mRlPlacesOften;//常去场所
    @BindView(R.id.tv_place_often_none)
    public TextView mTvPlaceOftenNone;//常去场所 无内容
    @BindView(R.id.iv_place_often)
    public ImageView mIvPlaceOften;//场所 arrow
    @BindView(R.id.tag_layout_place)
    public TagFlowLayout mTagLayoutPlace;//场所列表
    @BindView(R.id.rl_choose_birthday)
    public RelativeLayout mRlChooseBirthday;//选择生日 布局
    @BindView(R.id.tv_birthday)
    public TextView mTvBirthday;//生日
    @BindView(R.id.rl_choose_city)
    public RelativeLayout mRlChooseCity;//选择家乡 布局
    @BindView(R.id.tv_city)
    public TextView mTvCity;//家乡
    @BindView(R.id.rl_emotion)
    public RelativeLayout mRlEmotion;//情感 布局
    @BindView(R.id.tv_emotion)
    public TextView mTvEmotion;//情感
    @BindView(R.id.rl_choose_job)
    public RelativeLayout mRlChooseJob;//选择职业 布局
    @BindView(R.id.tv_job)
    public TextView mTvJob;//职业
    @BindView(R.id.rl_blood_type)
    public RelativeLayout mRlBloodType;//血型
    @BindView(R.id.tv_blood_type)
    public TextView mTvBloodType;//血型内容
    @BindView(R.id.rl_height)
    public RelativeLayout mRlHeight;//身高 布局
    @BindView(R.id.tv_height)
    public TextView mTvHeight;//身高
    @BindView(R.id.rl_weight)
    public RelativeLayout mRlWeight;//体重 布局
    @BindView(R.id.tv_weight)
    public TextView mTvWeight;//体重
    @BindView(R.id.rl_constellation)
    public RelativeLayout mRlConstellation;//星座
    @BindView(R.id.tv_constellation)
    public TextView mTvConstellation;//星座
    @BindView(R.id.rl_received_date)
    public RelativeLayout mRlReceivedDate;//是否接受约会
    @BindView(R.id.tv_received_date)
    public TextView mTvReceivedDate;//是否接受约会
    @BindView(R.id.tv_name_tips)
    public TextView mTvNameTips;
    @BindView(R.id.ll_tobe_god)
    public LinearLayout mLlTobeGod;
    @BindView(R.id.checkbox_god)
    public CheckBox mCheckbox;
    @BindView(R.id.tv_apply_god)
    public TextView mTvApplyGod;
    @BindView(R.id.layout_content)
    public LinearLayout mLinearLayout;//内容布局
    @BindView(R.id.rl_layout)
    public RelativeLayout mRlLayout;//底部布局
    @BindView(R.id.btn_submit)
    public Button mBtnSubmit;//提交

    public RelativeLayout mRelativeLayout;

    /**
     * Read from the "type" extra in initData. The value 2 shows the extra rows, switches the title
     * and button text, makes submit require every field, and sends anchor data; any other value
     * takes the plain user update path.
     */
    private int type;//规则识别
    /**
     * In type 2, a non-empty value sends the request through updateAnchorAuthentication together
     * with authPhoto; an empty one uses updateAnchorInfo.
     */
    private String imageUrl;//认证图片地址
    private PhotoBean authPhoto;//认证图片
    /**
     * Rebuilt by setAvatar from a URL with no md5. After an accepted avatar upload, its url and
     * md5 are overwritten with the server values, and submitInfo sends it as it stands then.
     */
    private PhotoBean avatarPhoto;//头像
    private CustomerInfoBean customerInfo;//用户信息
    /**
     * Set to true only after a gallery pick with no QR code found. It makes submit queue
     * avatarPath for upload as type 1, and handleIllegalImage turns it back off.
     */
    private boolean avatarChanged = false;//是否已选择新头像
    /**
     * The photo list that submitInfo sends. setAlbum, submit, getLocalAlbumPaths and setAlbumUrls
     * each replace it, and the upload callback appends accepted album images to it.
     */
    private CustomerBaseExamineInfoEntity.AlbumBean albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();//相册
    private String nickname = "";//昵称
    private String birthday = "";//生日
    /**
     * initView overwrites this through setCity, with an empty string when no city is stored, so
     * this starting text never reaches a request on its own.
     */
    private String hometown = "广东 深圳";//家乡
    private String job = "";//职业
    private String chatTheme = "";//聊天能力
    /**
     * List string in the form StringUtils.toStringList parses. It may mix entries starting with
     * "http", which count as already uploaded, and local file paths that submit still has to
     * upload.
     */
    private String album = "";//相册
    private String character = "";//主播性格
    private String oftenGoArea = "";//常去场所
    private String weight = "";//体重
    private String height = "";//身高
    private String signature = "";//签名
    /**
     * These three codes stay 0 until their setter matches a known name. A name the setter's switch
     * does not list leaves the earlier code in place.
     */
    private int bloodTypeCode;//血型
    private int constellationCode;//星座
    private int emotionCode;//情感
    /**
     * Only initView sets this to 0, when the stored acceptDateType is 0; setAcceptDate moves it to
     * 1 or 2.
     */
    private int acceptDateCode = 1;//是否接受约会 1:是, 2:否
    private String sex;
    private String uploadedAlbum;
    /**
     * Local cropped path of the picked avatar. While it is empty, refreshSubmitState treats a
     * default avatar URL as not set.
     */
    private String avatarPath;//本地头像路径
    /**
     * Stays null until loadPromptCopy returns, and the apply link ignores taps until then.
     */
    private PromptCopyBean promptCopyBean;//审核文案实体类
    private Dialog loadingDialog;
    private BaseQuickAdapter<String, BaseViewHolder> albumAdapter;
    /**
     * Only markChanged writes this, and only ever to true. During initView each setter compares a
     * stored value with itself or with the same formatted form, so loading leaves it false.
     */
    private boolean hasChanges = false;//是否有改动

    /**
     * These flags are all recomputed together in refreshSubmitState. submit reads them to pick the
     * first missing field in type 2, and allValid only enables mCheckbox.
     */
    private boolean nicknameValid;
    private boolean avatarValid;
    private boolean albumValid;
    private boolean birthdayValid;
    private boolean chatAbilityValid;
    private boolean hometownValid;
    private boolean jobValid;
    private boolean emotionValid;
    private boolean extraValid = true;
    private boolean bloodTypeValid;
    private boolean heightValid;
    private boolean weightValid;
    private boolean acceptDateValid;
    private boolean oftenGoAreaValid;
    private boolean characterValid;
    private boolean signatureValid;
    private boolean allValid;//以上是否已全部填写完毕

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initData() {
        // A String "type" extra is parsed only when it is all digits; otherwise type keeps its
        // default of 0, which behaves like every value other than 2. A non-String extra, including
        // a missing one, is read as an int that defaults to 1.
        Intent intent = getIntent();
        Serializable typeExtra = intent.getSerializableExtra("type");
        if (typeExtra instanceof String) {
            if (TextUtils.isDigitsOnly((String) typeExtra)) {
                type = Integer.parseInt((String) typeExtra);
            }
        } else {
            type = intent.getIntExtra("type", 1);
        }
        imageUrl = intent.getStringExtra("imageUrl");
        // authPhoto pairs the passed md5 with imageUrl and is used only by the authentication
        // request in submitInfo.
        authPhoto = new PhotoBean(intent.getStringExtra("imageMD5"), imageUrl);
        // VISIBLE only for type 2; setAnchorViewsVisibility applies it to the extra rows.
        int mViewType = type == 2 ? View.VISIBLE : View.GONE;
        initView(mViewType);
    }

    @OnClick({R.id.iv_return, R.id.layout_choose_pic, R.id.tv_photo_tips, R.id.info_tv_nickname, R.id.tv_apply_god,
            R.id.rl_choose_birthday, R.id.rl_choose_city, R.id.rl_choose_job, R.id.rl_chat_ability, R.id.btn_submit})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_return:
                handleBack();
                break;
            case R.id.btn_submit://提交
                submit();
                break;
            case R.id.layout_choose_pic://选择图片
                PhotoPicker.openGallery(activity, AVATAR_REQUEST_CODE);
                break;
            case R.id.info_tv_nickname://昵称
                // customerInfo is the global object that initView assigned. When editing is not
                // allowed, the alert shows nicknamePassCopyWriting once loadPromptCopy has filled
                // it, and the local string before that.
                if (customerInfo.editNickName) {
                    launchActivityForResult(new Intent(activity, NickNameActivity.class), NICKNAME_REQUEST_CODE);
                } else {
                    DialogUtils.showAlert(activity,
                            TextUtils.isEmpty(MsApplication.customerInfo.nicknamePassCopyWriting) ?
                                    getString(R.string.cannot_edit_nickname_msg) :
                                    MsApplication.customerInfo.nicknamePassCopyWriting, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.rl_chat_ability://聊天技能
                String[] chatAbility = getResources().getStringArray(R.array.chat_ability);
                // The current chatTheme string and the option array go to TagActivity; the chosen
                // tags come back in the "selectedTags" extra under CHAT_ABILITY_REQUEST_CODE.
                TagActivity.start(activity, getString(R.string.chat_ability), chatTheme, chatAbility, 5, CHAT_ABILITY_REQUEST_CODE);
                break;
            case R.id.rl_choose_birthday:
                showDatePicker();
                break;
            case R.id.rl_choose_city:
                showAddressPicker();
                break;
            case R.id.rl_choose_job:
                showJobPicker();
                break;
            case R.id.tv_apply_god:
                intent = new Intent(activity, WebViewActivity.class);
                // sex "1" selects the boy URL and title; any other value selects the girl ones.
                if (null != promptCopyBean) {
                    intent.putExtra("url", "1".equals(customerInfo.sex) ? promptCopyBean.goldBoyUrl : promptCopyBean.goldGirlUrl);
                    intent.putExtra("title", getString("1".equals(customerInfo.sex) ? R.string.god_boy_title : R.string.god_girl_title));
                    launchActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The option-picker listeners call refreshSubmitState themselves because setBloodType,
     * setConstellation, setEmotion, setHeight, setAcceptDate and setWeight do not. The tag fields
     * and the signature instead return through onActivityResult.
     */
    @OnClick({R.id.rl_blood_type, R.id.rl_character, R.id.rl_constellation, R.id.rl_emotion, R.id.rl_height,
            R.id.rl_places_often, R.id.rl_received_date, R.id.rl_signature, R.id.rl_weight})
    public void onViewClicked(View view) {
        OptionPicker optionPicker;
        switch (view.getId()) {
            case R.id.rl_blood_type://血型
                String[] bloodType = getResources().getStringArray(R.array.blood_type);
                optionPicker = PickerUtils.createOptionPicker(activity, bloodType);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String item) {
                        setBloodType(item);
                        refreshSubmitState();
                    }

                });
                optionPicker.show();
                break;
            case R.id.rl_character://性格
                String[] characters = getResources().getStringArray(R.array.character);
                // Same TagActivity flow as chat ability, with the result routed to setCharacter by
                // CHARACTER_REQUEST_CODE.
                TagActivity.start(activity, getString(R.string.choose_character), character, characters, 5, CHARACTER_REQUEST_CODE);
                break;
            case R.id.rl_constellation://星座
                String[] constellation = getResources().getStringArray(R.array.constellation);
                optionPicker = PickerUtils.createOptionPicker(activity, constellation);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String item) {
                        setConstellation(item);
                        refreshSubmitState();
                    }

                });
                optionPicker.show();
                break;
            case R.id.rl_emotion://情感
                String[] emotion = getResources().getStringArray(R.array.emotion);
                optionPicker = PickerUtils.createOptionPicker(activity, emotion);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String item) {
                        setEmotion(item);
                        refreshSubmitState();
                    }

                });
                optionPicker.show();
                break;
            case R.id.rl_height://身高
                String[] heights = getResources().getStringArray(R.array.height);
                optionPicker = PickerUtils.createOptionPicker(activity, heights);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String item) {
                        setHeight(item);
                        refreshSubmitState();
                    }

                });
                optionPicker.show();
                break;
            case R.id.rl_places_often://常去场所
                String[] placesOften = getResources().getStringArray(R.array.places_often);
                TagActivity.start(activity, getString(R.string.choose_places_often), oftenGoArea, placesOften, 5, PLACES_OFTEN_REQUEST_CODE);
                break;
            case R.id.rl_received_date://是否接受约会
                String[] receiveDate = getResources().getStringArray(R.array.receive_date);
                optionPicker = PickerUtils.createOptionPicker(activity, receiveDate);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String item) {
                        setAcceptDate(item);
                        refreshSubmitState();
                    }

                });
                optionPicker.show();
                break;
            case R.id.rl_signature://个性签名
                // The current signature is passed as "content"; the edited text returns under
                // SIGNATURE_REQUEST_CODE.
                Intent intent = new Intent(activity, SignatureActivity.class);
                intent.putExtra("content", signature);
                launchActivityForResult(intent, SIGNATURE_REQUEST_CODE);
                break;
            case R.id.rl_weight://体重
                String[] weights = getResources().getStringArray(R.array.weight);
                optionPicker = PickerUtils.createOptionPicker(activity, weights);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String item) {
                        setWeight(item);
                        refreshSubmitState();
                    }
                });
                optionPicker.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling a child screen or the gallery
        // leaves every value as it was.
        if (resultCode == Activity.RESULT_OK) {
            String str;
            switch (requestCode) {
                case AVATAR_REQUEST_CODE:
                    // Only the first picked result's cropped path is used. If a QR code decodes
                    // from it, the pick is rejected with a toast, and avatarPath, the image and
                    // avatarChanged keep their earlier values.
                    String path = PictureResultUtils.obtainResult(data).get(0).getCutPath();
                    str = "avatarPath = " + path;
                    Result result = QrCodeUtils.decode(path);
                    if (null != result && !TextUtils.isEmpty(result.getText())) {
                        ToastUtils.show(getString(R.string.contain_qr_code));
                    } else {
                        avatarPath = path;
                        ImageLoader.loadCircleWithError(activity, path, R.drawable.ic_no_choose, mIvPic);
                        avatarChanged = true;
                        refreshSubmitState();
                    }
                    break;
                case ALBUM_REQUEST_CODE:
                    // The child screen returns the whole album list string, which replaces album
                    // and albumBean in setAlbum.
                    setAlbum(data.getStringExtra("album"));
                    break;
                case NICKNAME_REQUEST_CODE:
                    setNickname(data.getStringExtra("nickname"));
                    break;
                case CHAT_ABILITY_REQUEST_CODE:
                    setChatTheme(data.getStringExtra("selectedTags"));
                    break;
                case CHARACTER_REQUEST_CODE:
                    setCharacter(data.getStringExtra("selectedTags"));
                    break;
                case PLACES_OFTEN_REQUEST_CODE:
                    setOftenGoArea(data.getStringExtra("selectedTags"));
                    break;
                case SIGNATURE_REQUEST_CODE:
                    // Only the signature text is used by setSignature; the city and province
                    // extras are passed along with it.
                    setSignature(data.getStringExtra("signature"), data.getStringExtra("city"), data.getStringExtra("province"));
                    break;
                default:
                    break;
            }
        }
    }

    private void setSignature(String signature, String city, String province) {
        // An empty signature shows the hint text in grey, and signatureValid then fails because
        // the field holds the empty value, not the hint.
        markChanged(customerInfo.signature, signature);
        this.signature = signature;
        if (!TextUtils.isEmpty(signature)) {
            mTvSignatureNone.setText(signature);
            mTvSignatureNone.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvSignatureNone.setText(getString(R.string.signature_hint));
            mTvSignatureNone.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
        refreshSubmitState();
    }

    /**
     * 拆出本地新添加的图片路径，已上传的网络图片放入相册
     */
    public ArrayList getLocalAlbumPaths(String albumJson) {
        ArrayList<String> photoUrls = StringUtils.toStringList(albumJson);
        ArrayList<String> photoUrlsStorage = new ArrayList<>();//储存最新添加的图片
        albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();
        for (int i = 0; i < photoUrls.size(); i++) {
            String url = photoUrls.get(i);
            if (url.indexOf("http") != 0) {
                photoUrlsStorage.add(url);
            } else {
                albumBean.urls.add(new PhotoBean("", url));
            }
        }
        String str = "原本存在的相册url = " + albumBean.urls;
        return photoUrlsStorage;
    }

    private void initView(int viewType) {
        customerInfo = MsApplication.customerInfo;
        // With no loaded profile the page closes before any view is filled or any request is made.
        if (customerInfo == null) {
            finish();
            return;
        }
        LogUtils.info(TAG, "mCustomerInfoBean = " + customerInfo);
        sex = customerInfo.getSex();
        // Only the colour signals whether the nickname can be edited; the click handler enforces
        // the rule.
        if (customerInfo.editNickName) {
            mInfoTvNickname.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mInfoTvNickname.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
        setAnchorViewsVisibility(viewType);
        // Runs asynchronously, so promptCopyBean and the global copy texts may still be missing
        // while the user first interacts.
        loadPromptCopy();
        if (type == 2) {
            mTvTitle.setText(getString(R.string.edit_detail_title));
            mBtnSubmit.setText(getString(R.string.tx_submit_info));
        } else {
            mTvTitle.setText(getString(R.string.edit_info));
            mBtnSubmit.setText(getString(R.string.save));
        }
        // The checkbox starts disabled; each later setter that calls refreshSubmitState may enable
        // it once allValid holds. Its checked state becomes part_time in submitInfo.
        mCheckbox.setEnabled(false);
        String str = "sex = " + sex;
        // sex "0" selects apply_god and any other value apply_god_boy; Html.fromHtml renders the
        // markup in the string resource.
        mTvApplyGod.setText(Html.fromHtml(getString("0".equals(sex) ? R.string.apply_god : R.string.apply_god_boy)));
        mLlTobeGod.setVisibility(View.GONE);
        // setAvatar must run before setNickname and the other setters that call
        // refreshSubmitState, because that method reads avatarPhoto.url and avatarPhoto is still
        // null until setAvatar builds it.
        setAvatar(customerInfo.photoNew);
        setNickname(customerInfo.nickNameNew);
        setBirthday(StringUtils.formatDate(customerInfo.birthday, "yyyy-MM-dd"));
        setJob(customerInfo.job);
        setChatTheme(customerInfo.chatTheme);
        setAlbum(customerInfo.albumNew);
        setSignature(TextUtils.isEmpty(customerInfo.signature) ? "" : customerInfo.signature, customerInfo.city, "");
        setCity(customerInfo.city);
        setEmotion(StringUtils.getEmotionName(customerInfo.emotionStatus));
        setConstellation(StringUtils.getConstellationName(customerInfo.constellationType));
        setBloodType(StringUtils.getBloodTypeName(customerInfo.bloodType));
        // 0 means unset. Otherwise the stored number gets the "cm" or "kg" suffix, the same form
        // the setters build for the stored value, so markChanged sees no change on load.
        setHeight(customerInfo.height == 0 ? "" : customerInfo.height + "cm");
        setWeight(customerInfo.weight == 0 ? "" : customerInfo.weight + "kg");
        int acceptDateType = customerInfo.acceptDateType;
        // A stored 0 sets the code to 0 and passes an empty string, which setAcceptDate leaves
        // unmatched, so acceptDateValid fails until the user picks.
        if (acceptDateType == 0) {
            acceptDateCode = 0;
            setAcceptDate("");
        } else {
            setAcceptDate(acceptDateType == 1 ? "是" : "否");
        }
        setOftenGoArea(customerInfo.oftenGoArea);
        setCharacter(customerInfo.character);

        //资料还在审核中时弹窗提示
        // The audit notice appears only when the new info is pending ("1") and certification is
        // "0" or "1". Confirming opens MainActivity but does not finish this page.
        if ("1".equals(customerInfo.infoNewStatus)) {
            if ("1".equals(customerInfo.certification) || "0".equals(customerInfo.certification)) {
                showAlertDialog(getString(R.string.info_is_auditing), true);
            }
        }
    }

    /**
     * 初始化页面可见性
     *
     * @param viewType
     */
    private void setAnchorViewsVisibility(int viewType) {
        // Called with VISIBLE for type 2 and GONE otherwise; rows not listed here keep the
        // visibility from the layout.
        mTvAlbumTips.setVisibility(viewType);//相册模块提示文字
        mTvPhotoTips.setVisibility(viewType);//头像模块提示文字
        mRlEmotion.setVisibility(viewType);//情感
        mRlBloodType.setVisibility(viewType);//血型
        mRlCharacter.setVisibility(viewType);//主播性格
        mRlHeight.setVisibility(viewType);//身高
        mRlWeight.setVisibility(viewType);//体重
        mRlPlacesOften.setVisibility(viewType);//常去场所
    }

    /**
     * 所有模块的有效性检验都走这里
     */
    private void refreshSubmitState() {
        nicknameValid = StringUtils.isNotEmpty(nickname);
        // Dereferences avatarPhoto, so this must not run before setAvatar has built it.
        avatarValid = StringUtils.isNotEmpty(avatarPhoto.url);
        //未选新头像且当前为默认头像时视为无效
        if (StringUtils.isEmpty(avatarPath) && !TextUtils.isEmpty(avatarPhoto.url)
                && (avatarPhoto.url.endsWith("ic_default_girl.png") || avatarPhoto.url.endsWith("ic_default_boy.png"))) {
            avatarValid = false;
        }
        // albumBean here holds every album entry, local or remote, as setAlbum and submit build
        // it, so a freshly picked local photo already counts.
        albumValid = albumBean.urls.size() != 0;
        birthdayValid = StringUtils.isNotEmpty(birthday);
        // hometown holds the stored city (loaded through setCity) or the picker's result.
        hometownValid = StringUtils.isNotEmpty(hometown);
        emotionValid = emotionCode != 0;
        jobValid = StringUtils.isNotEmpty(job);
        bloodTypeValid = bloodTypeCode != 0;
        heightValid = StringUtils.isNotEmpty(height);
        weightValid = StringUtils.isNotEmpty(weight);
        // acceptDateCode is 0 while a stored unset value has not been chosen yet, and 1 or 2
        // otherwise.
        acceptDateValid = acceptDateCode != 0;
        oftenGoAreaValid = StringUtils.isNotEmpty(oftenGoArea);
        characterValid = StringUtils.isNotEmpty(character);
        chatAbilityValid = StringUtils.isNotEmpty(chatTheme);
        signatureValid = StringUtils.isNotEmpty(signature);
        // The result only enables or disables mCheckbox; submit checks the individual flags
        // instead.
        allValid = nicknameValid && avatarValid && hometownValid && albumValid &&//昵称 头像 家乡 相册
                emotionValid && extraValid && birthdayValid &&//情感 额外的  生日
                bloodTypeValid && heightValid && jobValid && weightValid && acceptDateValid &&//血型  身高 职业 体重 是否接受约会
                oftenGoAreaValid && characterValid && chatAbilityValid && signatureValid;//常去场所 性格 聊天能力 个人签名
        String str = "isAllEdit = " + allValid;
        mCheckbox.setEnabled(allValid);
    }

    /**
     * 相册选择回调
     *
     * @param album
     */
    private void setAlbum(String album) {
        // Compared against albumNew, so reloading the stored album does not mark a change.
        // albumBean is rebuilt from every entry with empty md5s.
        markChanged(customerInfo.albumNew, album);
        this.album = album;
        albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();
        if (StringUtils.isNotEmpty(this.album)) {
            ArrayList<String> album1 = StringUtils.toStringList(this.album);
            albumBean.urls.clear();
            for (String str : album1) {
                albumBean.urls.add(new PhotoBean("", str));
            }
        }
        refreshSubmitState();

        String str = "mAlbumBean = " + albumBean.urls;
        // The RecyclerView gets a new layout manager and adapter on each call. The adapter list is
        // the parsed album with DEFAULT inserted first, and a null parse becomes an empty list so
        // the DEFAULT slot is always present.
        List<String> photoUrls = StringUtils.toStringList(album);
        if (photoUrls == null) {
            photoUrls = new ArrayList<>();
        }
        LogUtils.info(TAG, "albumList = " + photoUrls);
        photoUrls.add(0, DEFAULT);//索引0为添加图片
        mEditInfoRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new EditAlbumAdapter(activity, R.layout.item_album, photoUrls);
        mEditInfoRecycler.setAdapter(albumAdapter);
    }

    /**
     * 保存相册地址
     *
     * @param photoBeanArrayList
     */
    private void setAlbumUrls(List<PhotoBean> photoBeanArrayList) {
        // Keeps the given list itself, not a copy; handleIllegalImage passes albumBean.urls after
        // removing the rejected entries. The adapter is rebuilt from the URLs with DEFAULT first,
        // as in setAlbum.
        albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();
        albumBean.urls = photoBeanArrayList;
        refreshSubmitState();

        List<String> strings = new ArrayList<>();
        for (PhotoBean photoBean : albumBean.urls) {
            strings.add(photoBean.url);
        }
        LogUtils.info(TAG, "albumList = " + strings);
        strings.add(0, DEFAULT);//索引0为添加图片
        mEditInfoRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new EditAlbumAdapter(activity, R.layout.item_album, strings);
        mEditInfoRecycler.setAdapter(albumAdapter);
    }

    private void submit() {
        // albumBean is rebuilt from the full album string before validation so albumValid counts
        // local paths. It is rebuilt again, with remote entries only, when getLocalAlbumPaths runs
        // below. An empty album leaves albumBean as an earlier step left it.
        if (StringUtils.isNotEmpty(album)) {
            albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();
            for (String url : StringUtils.toStringList(album)) {
                albumBean.urls.add(new PhotoBean("", url));
            }
        }
        refreshSubmitState();
        // The checks run in a fixed order and stop at the first failure, so only one missing field
        // is reported per tap, and nothing is uploaded or sent.
        if (type == 2) {//认证时需要完全填写
            if (!avatarValid) {
                showAlertDialog("请设置头像!", false);
                return;
            }
            if (!nicknameValid) {
                showAlertDialog("请设置昵称!", false);
                return;
            }
            if (!albumValid) {
                showAlertDialog("请至少上传一张本人相册", false);
                return;
            }
            if (!acceptDateValid) {
                showAlertDialog("请选择是否接受约会", false);
                return;
            }
            if (!birthdayValid) {
                showAlertDialog("请选择生日", false);
                return;
            }
            if (!bloodTypeValid) {
                showAlertDialog("请选择血型", false);
                return;
            }
            if (!characterValid) {
                showAlertDialog("请选择性格", false);
                return;
            }
            if (!chatAbilityValid) {
                showAlertDialog("请设置聊天能力", false);
                return;
            }
            if (!hometownValid) {
                showAlertDialog("请选择家乡", false);
                return;
            }
            if (!emotionValid) {
                showAlertDialog("请选择情感", false);
                return;
            }
            if (!heightValid) {
                showAlertDialog("请选择身高", false);
                return;
            }
            if (!weightValid) {
                showAlertDialog("请选择体重", false);
                return;
            }
            if (!oftenGoAreaValid) {
                showAlertDialog("请选择常去的场所", false);
                return;
            }
            if (!jobValid) {
                showAlertDialog("请选择职业", false);
                return;
            }
            if (!signatureValid) {
                showAlertDialog("请填写个性签名", false);
                return;
            }
        }

        // Upload type 1 marks the avatar and 3 an album photo; the upload callback reads the same
        // values back from upLoadType to decide where each result goes.
        ArrayList<OssUploadBean> uploadList = new ArrayList<>();
        if (avatarChanged) {
            uploadList.add(new OssUploadBean(avatarPath, 1));
        }
        if (StringUtils.isNotEmpty(album)) {
            ArrayList<String> urlList = getLocalAlbumPaths(album);//需要上传的本地图片
            if (urlList.size() != 0) {
                for (String path : urlList) {
                    uploadList.add(new OssUploadBean(path, 3));
                }
            }
        }
        // When something must be uploaded, submitInfo runs only from the upload success callback,
        // after the returned URLs have been merged; otherwise the request goes out at once.
        if (uploadList.size() != 0) {//存在需要上传的图片
            uploadImages(uploadList);
        } else {
            submitInfo();
        }
    }

    private void submitInfo() {
        // An empty nickname sends nothing. setNickname("") also resets the shown text and
        // refreshes the flags.
        if (TextUtils.isEmpty(nickname)) {
            setNickname("");
            ToastUtils.show("请重新设置昵称");
            return;
        }
        // Both parts are built from the current fields before the branch, so avatarPhoto and
        // albumBean must already hold uploaded URLs at this point.
        CustomerBaseExamineInfoEntity baseInfo = new CustomerBaseExamineInfoEntity(albumBean, nickname, avatarPhoto, signature);
        CustomerBaseInfoDtoEntity infoDto = new CustomerBaseInfoDtoEntity(birthday, chatTheme, hometown, job);
        if (type == 2) {//封神认证
            // In type 2, a nickname equal to MsApplication.customerId is rejected, and so is an
            // avatar without a URL.
            if (nickname.equals(MsApplication.customerId)) {
                ToastUtils.show("请修改昵称");
                return;
            }
            if (avatarPhoto == null || TextUtils.isEmpty(avatarPhoto.url)) {
                ToastUtils.showLong("头像上传失败请重新上传");
                return;
            }
            int heightCm = 0;
            int weightKg = 0;
            try {
                // Strips the unit suffix before parsing, so "170cm" becomes 170 and "55kg" becomes
                // 55; an empty field gives 0. A parse failure is caught and sets the weight to 0.
                heightCm = TextUtils.isEmpty(height) ? 0 : Integer.parseInt(height.replace("cm", ""));
                weightKg = TextUtils.isEmpty(weight) ? 0 : Integer.parseInt(weight.replace("kg", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                weightKg = 0;
            }
            // Carries the numeric codes and tag strings that the pickers and setters produced;
            // codes still at 0 go out as 0.
            AnchorBaseInfoDtoEntity anchorExamineInfo = new AnchorBaseInfoDtoEntity(0, character, emotionCode, 70,
                    70, constellationCode, weightKg, acceptDateCode, bloodTypeCode, oftenGoArea, heightCm);
            // part_time is 1 only if mCheckbox is checked, and the checkbox can only be enabled
            // while allValid holds.
            int part_time = mCheckbox.isChecked() ? 1 : 0;
            // Without an imageUrl only the profile is updated; with one, authPhoto is sent in the
            // authentication request along with the same profile parts.
            if (TextUtils.isEmpty(imageUrl)) {
                CustomerInfoAnchor anchorExamineInfoDto = new CustomerInfoAnchor(baseInfo, infoDto, anchorExamineInfo, part_time);
                LogUtils.info(TAG, "聊主修改资料 = " + JSON.toJSONString(anchorExamineInfoDto));
                addDisposable(apiService.updateAnchorInfo(anchorExamineInfoDto).compose(RxSchedulers.rxSchedulerHelper())
                        .subscribeWith(new HttpObserver<HttpResponse<UpdateUserInfo>>(activity) {

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(HttpResponse<UpdateUserInfo> httpResponse) {
                                handleUpdateResult(httpResponse);
                            }
                        }));
            } else {//认证加修改
                CustomerInfoAuthentication authenticationInfoDto = new CustomerInfoAuthentication(baseInfo, infoDto, authPhoto, part_time, anchorExamineInfo);
                LogUtils.info(TAG, "聊主认证加修改资料 = " + JSON.toJSONString(authenticationInfoDto));
                addDisposable(apiService.updateAnchorAuthentication(authenticationInfoDto).compose(RxSchedulers.rxSchedulerHelper())
                        .subscribeWith(new HttpObserver<HttpResponse<UpdateUserInfo>>(activity) {

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(HttpResponse<UpdateUserInfo> httpResponse) {
                                handleUpdateResult(httpResponse);
                            }
                        }));
            }
        } else {//普通用户修改资料
            // The plain path sends only the base and info parts, so the anchor-only fields and
            // codes are not submitted.
            CustomerInfoUpdateDto customerInfoUpdateDto = new CustomerInfoUpdateDto(baseInfo, infoDto);
            LogUtils.info(TAG, "普通用户资料 = " + JSON.toJSONString(customerInfoUpdateDto));
            addDisposable(apiService.updateCustomerInfo(customerInfoUpdateDto).compose(RxSchedulers.rxSchedulerHelper())
                    .subscribeWith(new HttpObserver<HttpResponse<UpdateUserInfo>>(activity) {

                        @Override
                        public void onNext(HttpResponse<UpdateUserInfo> httpResponse) {
                            handleUpdateResult(httpResponse);
                        }
                    }));
        }
    }

    /**
     * Code 0 shows the msg from the response data; any other code shows the response message. Both
     * go to showResultDialog, which leaves for MainActivity when confirmed.
     */
    private void handleUpdateResult(HttpResponse<UpdateUserInfo> httpResponse) {
        if (httpResponse.getCode() == 0) {
            showResultDialog(httpResponse.getData().msg);
        } else {
            showResultDialog(httpResponse.getMessage());
        }
    }

    private void uploadImages(ArrayList<OssUploadBean> uploadList) {
        // The loading dialog stays up until one of the two consumers below dismisses it.
        loadingDialog = DialogUtils.showLoading(activity, "正在上传图片...", false);
        addDisposable(new ImageUploader().upload(uploadList, true).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        LogUtils.info(TAG, "上传完成imImageInfoBeans = " + JSON.toJSONString(imImageInfoBeans));
                        ArrayList<IMImageInfoBean> action1Beans = new ArrayList<>();//未通过的图片
                        for (IMImageInfoBean imImageInfoBean : imImageInfoBeans) {
                            PhotoBean photoBean = new PhotoBean(imImageInfoBean.imageMd5, imImageInfoBean.imageUrl);
                            //有二维码或未通过审核
                            if (!TextUtils.isEmpty(imImageInfoBean.qrCode) && !"null".equals(imImageInfoBean.qrCode)
                                    || imImageInfoBean.isCheck != 1) {
                                action1Beans.add(imImageInfoBean);
                                continue;
                            }
                            // An accepted avatar overwrites avatarPhoto in place. An accepted
                            // album image is appended to albumBean, which getLocalAlbumPaths
                            // reduced to remote entries earlier in submit.
                            if (imImageInfoBean.upLoadType == 1) {
                                avatarPhoto.url = imImageInfoBean.imageUrl;
                                avatarPhoto.md5 = imImageInfoBean.imageMd5;
                            } else if (imImageInfoBean.upLoadType == 3) {
                                albumBean.urls.add(photoBean);
                            }
                        }
                        DialogUtils.dismiss(loadingDialog);
                        // The request is sent only when every image was accepted. Otherwise only
                        // the first rejected item is reported or removed, and the user must submit
                        // again.
                        if (action1Beans.size() == 0) {
                            submitInfo();
                        } else {
                            IMImageInfoBean imImageInfoBean = action1Beans.get(0);
                            // Any non-empty qrCode other than the literal "null" is treated as an
                            // illegal image here. isCheck -100 and an empty imageUrl are reported
                            // as network failures instead.
                            if (!TextUtils.isEmpty(imImageInfoBean.qrCode) && !"null".equals(imImageInfoBean.qrCode)) {//二维码
                                handleIllegalImage(imImageInfoBean);
                            } else if (imImageInfoBean.isCheck == -100) {
                                ToastUtils.show("网络原因上传失败，请重新上传！isCheck == -100");
                            } else if (TextUtils.isEmpty(imImageInfoBean.imageUrl)) {
                                ToastUtils.show("网络原因上传失败，请重新上传！imageUrl == null");
                            } else {
                                handleIllegalImage(imImageInfoBean);
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogUtils.dismiss(loadingDialog);
                        ToastUtils.show(throwable.getMessage());
                    }
                }));
    }

    /**
     * For the avatar, the pick is dropped and setAvatar restores the stored photo. For the album,
     * entries are removed by md5. Remote entries carry an empty md5, so only uploaded copies with
     * the same md5 are removed.
     */
    private void handleIllegalImage(IMImageInfoBean imImageInfoBean) {
        if (imImageInfoBean.upLoadType == 1) {//头像
            avatarChanged = false;
            avatarPath = "";
            setAvatar(customerInfo.photoNew);
            ToastUtils.show("头像违规已被删除，请重新选取或提交！");
        } else if (imImageInfoBean.upLoadType == 3) {//相册
            Iterator<PhotoBean> iterator = albumBean.urls.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().md5.equals(imImageInfoBean.imageMd5)) {
                    iterator.remove();
                }
            }
            // album is cleared after the list is rebuilt. The next submit then skips rebuilding
            // albumBean and uploading any local paths, and sends the albumBean kept here, which
            // already holds the accepted uploads.
            setAlbumUrls(albumBean.urls);
            album = "";
            ToastUtils.show("相册违规图片已被删除，请重新选取或提交！");
        }
    }

    /**
     * Stores the copy texts in promptCopyBean and writes three of them into the global
     * customerInfo, where the nickname alert in onClick reads nicknamePassCopyWriting.
     */
    private void loadPromptCopy() {
        addDisposable(apiService.getPromptCopyWriting().compose(RxSchedulers.rxSchedulerHelper()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<PromptCopyBean>() {

            @Override
            public void onNext(PromptCopyBean bean) {
                promptCopyBean = bean;
                MsApplication.customerInfo.nicknameCopyWriting = promptCopyBean.nicknameCopyWriting;
                MsApplication.customerInfo.signatureCopyWriting = promptCopyBean.signatureCopyWriting;
                MsApplication.customerInfo.nicknamePassCopyWriting = promptCopyBean.nicknamePassCopyWriting;
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the return icon, so unsaved changes prompt
        // before the page closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDatePicker() {
        DatePicker picker = PickerUtils.createDatePicker(activity);
        // Prefills the picker from the shown text in year-month-day form; "2001-05-09" gives 2001,
        // 5, 9. Any text that does not split and parse that way is caught, and the picker keeps
        // its initial selection.
        if (TextUtils.isEmpty(mTvBirthday.getText())) {
            picker.setSelectedItem(1990, 1, 1);
        } else {
            String[] time = mTvBirthday.getText().toString().split("-");
            try {
                picker.setSelectedItem(Integer.parseInt(time[0]), Integer.parseInt(time[1]), Integer.parseInt(time[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picked parts with hyphens, the same form setBirthday compares against
                // the stored birthday formatted as yyyy-MM-dd.
                birthday = year + "-" + month + "-" + day;
                setBirthday(birthday);
                refreshSubmitState();
            }
        });
        picker.show();
    }

    /**
     * 选择家乡
     */
    private void showAddressPicker() {
        AddressPickTask task = new AddressPickTask(this);
        // Counties and the listed province entries are hidden from the picker. The picked value is
        // stored as province name, a space, and the city name formatted by
        // StringUtils.formatCityName.
        task.setHideCounty(true);
        task.setHideProvince("全国");
        task.setHideProvince("海外");
        task.setHideProvince("港澳台");
        task.setHiddenAllProvince(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String cityName = StringUtils.formatCityName(city.getAreaName());
                hometown = province.getAreaName() + " " + cityName;
                setCity(hometown);
                refreshSubmitState();
            }
        });
        task.execute(new String[]{"广东", "深圳"});
    }

    private void showJobPicker() {
        LinkagePicker picker = PickerUtils.createJobPicker(activity);
        picker.setOnPickListener(new LinkagePicker.OnPickListener<JobFirst, JobSecond, JobThrid>() {
            @Override
            public void onPicked(JobFirst first, JobSecond second, JobThrid third) {
                String s = "first = " + first.getName() + ",second = " + second.getName();
                // Only the second-level job name is stored; the first and third levels are not
                // kept.
                setJob(second.getName());
                refreshSubmitState();
            }
        });
        picker.show();
    }

    private void setBirthday(String birthday) {
        // Compares against the stored birthday in the same yyyy-MM-dd form initView uses, so
        // reloading it is not a change. Callers run refreshSubmitState, because this setter does
        // not.
        String oldBirthday = StringUtils.formatDate(customerInfo.birthday, "yyyy-MM-dd");
        markChanged(oldBirthday, birthday);
        this.birthday = TextUtils.isEmpty(birthday) ? "" : birthday;
        if (!TextUtils.isEmpty(birthday)) {
            mTvBirthday.setText(birthday);
            mTvBirthday.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvBirthday.setText(getString(R.string.please_choose));
            mTvBirthday.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setCity(String city) {
        // Null becomes an empty string, so refreshSubmitState and submitInfo never see a null
        // hometown after initView.
        markChanged(customerInfo.city, city);
        hometown = TextUtils.isEmpty(city) ? "" : city;
        if (!TextUtils.isEmpty(city)) {
            mTvCity.setText(city);
            mTvCity.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvCity.setText(getString(R.string.please_choose));
            mTvCity.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setJob(String job) {
        markChanged(customerInfo.job, job);
        // Null becomes an empty string so jobValid and the request get an empty value instead of
        // null.
        this.job = TextUtils.isEmpty(job) ? "" : job;
        if (!TextUtils.isEmpty(job)) {
            mTvJob.setText(job);
            mTvJob.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvJob.setText(getString(R.string.please_choose));
            mTvJob.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setNickname(String nickname) {
        // Unlike most single-value setters, this one calls refreshSubmitState itself, which is why
        // setAvatar must run before it in initView.
        markChanged(customerInfo.nickNameNew, nickname);
        this.nickname = nickname;
        mInfoTvNickname.setText(nickname);
        refreshSubmitState();
    }

    /**
     * 设置头像
     *
     * @param photo
     */
    private void setAvatar(String photo) {
        // Builds a new PhotoBean holding only the URL, so any md5 from an earlier upload is
        // dropped. The camera icon shows the edit image only for a non-empty URL that does not end
        // with either default avatar name.
        markChanged(customerInfo.photoNew, photo);
        avatarPhoto = new PhotoBean();
        avatarPhoto.url = photo;
        LogUtils.debug(TAG, "photo = " + photo);
        ImageLoader.loadCircleWithError(activity, avatarPhoto.url, R.drawable.ic_no_choose, mIvPic);
        if (!TextUtils.isEmpty(avatarPhoto.url)) {
            if (!avatarPhoto.url.endsWith("ic_default_girl.png") && !avatarPhoto.url.endsWith("ic_default_boy.png")) {
                mIvCamera.setImageResource(R.drawable.ic_edit_photo);
            } else {
                mIvCamera.setImageResource(R.drawable.ic_update_photo);
            }
        } else {
            mIvCamera.setImageResource(R.drawable.ic_update_photo);
        }
    }

    private void setOftenGoArea(String tagsJson) {
        // The tag string is kept as given, and an empty value shows the placeholder text instead
        // of the tag layout. Otherwise the tags are parsed and each is drawn from
        // layout_flow_edit.
        markChanged(customerInfo.oftenGoArea, tagsJson);
        oftenGoArea = tagsJson;
        refreshSubmitState();
        if (TextUtils.isEmpty(tagsJson)) {
            mTvPlaceOftenNone.setVisibility(View.VISIBLE);
            mTagLayoutPlace.setVisibility(View.GONE);
        } else {
            mTvPlaceOftenNone.setVisibility(View.GONE);
            mTagLayoutPlace.setVisibility(View.VISIBLE);
            List<String> list = StringUtils.toStringList(tagsJson);
            mTagLayoutPlace.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String t) {
                    TextView tv = (TextView) View.inflate(activity, R.layout.layout_flow_edit, null);
                    tv.setText(t);
                    return tv;
                }

            });
        }
    }

    private void setWeight(String str) {
        // The stored weight is formatted as it was in initView; a stored 55 becomes "55kg", so
        // picking the same value again does not mark a change.
        String oldWeight = customerInfo.weight == 0 ? "" : customerInfo.weight + "kg";
        markChanged(oldWeight, str);
        weight = str;
        if (!TextUtils.isEmpty(str)) {
            mTvWeight.setText(str);
            mTvWeight.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvWeight.setText(getString(R.string.please_choose));
            mTvWeight.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setHeight(String str) {
        // Same formatting as setWeight with the "cm" suffix; a stored 0 compares as an empty
        // string.
        String oldHeight = customerInfo.height == 0 ? "" : customerInfo.height + "cm";
        markChanged(oldHeight, str);
        height = str;
        if (!TextUtils.isEmpty(str)) {
            mTvHeight.setText(str);
            mTvHeight.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvHeight.setText(getString(R.string.please_choose));
            mTvHeight.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setConstellation(String constellation) {
        String oldConstellation = StringUtils.getConstellationName(customerInfo.constellationType);
        markChanged(oldConstellation, constellation);
        // The twelve listed names map to codes 1 to 12 in the order shown. An empty or unlisted
        // name leaves constellationCode unchanged, and only the label falls back to please_choose.
        switch (constellation) {
            case "白羊座":
                constellationCode = 1;
                break;
            case "金牛座":
                constellationCode = 2;
                break;
            case "双子座":
                constellationCode = 3;
                break;
            case "巨蟹座":
                constellationCode = 4;
                break;
            case "狮子座":
                constellationCode = 5;
                break;
            case "处女座":
                constellationCode = 6;
                break;
            case "天秤座":
                constellationCode = 7;
                break;
            case "天蝎座":
                constellationCode = 8;
                break;
            case "射手座":
                constellationCode = 9;
                break;
            case "摩羯座":
                constellationCode = 10;
                break;
            case "水瓶座":
                constellationCode = 11;
                break;
            case "双鱼座":
                constellationCode = 12;
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(constellation)) {
            mTvConstellation.setText(constellation);
            mTvConstellation.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvConstellation.setText(getString(R.string.please_choose));
            mTvConstellation.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setEmotion(String emotion) {
        String oldEmotion = StringUtils.getEmotionName(customerInfo.emotionStatus);
        markChanged(oldEmotion, emotion);
        // The six listed names map to codes 1 to 6. Any other name, including an empty one, keeps
        // the previous emotionCode, so emotionValid stays false while no stored status matched.
        switch (emotion) {
            case "保密":
                emotionCode = 1;
                break;
            case "单身":
                emotionCode = 2;
                break;
            case "恋爱中":
                emotionCode = 3;
                break;
            case "已婚":
                emotionCode = 4;
                break;
            case "离异":
                emotionCode = 5;
                break;
            case "同性":
                emotionCode = 6;
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(emotion)) {
            mTvEmotion.setText(emotion);
            mTvEmotion.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvEmotion.setText(getString(R.string.please_choose));
            mTvEmotion.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setChatTheme(String chatAbility) {
        markChanged(customerInfo.chatTheme, chatAbility);
        // Null is normalized to an empty string before validation; the tag layout is filled only
        // for a non-empty value.
        chatTheme = TextUtils.isEmpty(chatAbility) ? "" : chatAbility;
        refreshSubmitState();
        if (TextUtils.isEmpty(chatAbility)) {
            mTvTagNone.setVisibility(View.VISIBLE);
            mTagLayout.setVisibility(View.GONE);
        } else {
            mTvTagNone.setVisibility(View.GONE);
            mTagLayout.setVisibility(View.VISIBLE);
            List<String> list = StringUtils.toStringList(chatAbility);
            mTagLayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String t) {
                    TextView tv = (TextView) View.inflate(activity, R.layout.layout_flow_edit, null);
                    tv.setText(t);
                    return tv;
                }
            });
        }
    }

    /**
     * 性格标签回调
     */
    private void setCharacter(String character) {
        markChanged(customerInfo.character, character);
        // Kept as given, null included; StringUtils.isNotEmpty in refreshSubmitState decides
        // validity, and the tag layout is filled only for a non-empty value.
        this.character = character;
        refreshSubmitState();
        if (TextUtils.isEmpty(character)) {
            mTvCharacterNone.setVisibility(View.VISIBLE);
            mTagLayoutCharacter.setVisibility(View.GONE);
        } else {
            mTvCharacterNone.setVisibility(View.GONE);
            mTagLayoutCharacter.setVisibility(View.VISIBLE);
            List<String> list = StringUtils.toStringList(character);
            mTagLayoutCharacter.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String t) {
                    TextView tv = (TextView) View.inflate(activity, R.layout.layout_flow_edit, null);
                    tv.setText(t);
                    return tv;
                }

            });
        }
    }

    private void setBloodType(String bloodType) {
        String oldBloodType = StringUtils.getBloodTypeName(customerInfo.bloodType);
        markChanged(oldBloodType, bloodType);
        // The five listed names map to codes 1 to 5; any other value leaves bloodTypeCode
        // unchanged.
        switch (bloodType) {
            case "A型":
                bloodTypeCode = 1;
                break;
            case "B型":
                bloodTypeCode = 2;
                break;
            case "O型":
                bloodTypeCode = 3;
                break;
            case "AB型":
                bloodTypeCode = 4;
                break;
            case "其他":
                bloodTypeCode = 5;
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(bloodType)) {
            mTvBloodType.setText(bloodType);
            mTvBloodType.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvBloodType.setText(getString(R.string.please_choose));
            mTvBloodType.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setAcceptDate(String acceptDate) {
        // The stored type maps 0 to an empty string, 1 to "是" and anything else to "否", the same
        // mapping initView uses, so loading marks no change.
        String oldAcceptDate = customerInfo.acceptDateType == 0 ? "" : customerInfo.acceptDateType == 1 ? "是" : "否";
        markChanged(oldAcceptDate, acceptDate);
        // Only the two listed answers change the code to 1 or 2. An empty string keeps the 0 that
        // initView set for an unset stored value.
        switch (acceptDate) {
            case "是":
                acceptDateCode = 1;
                break;
            case "否":
                acceptDateCode = 2;
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(acceptDate)) {
            mTvReceivedDate.setText(acceptDate);
            mTvReceivedDate.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvReceivedDate.setText(getString(R.string.please_choose));
            mTvReceivedDate.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void showResultDialog(String msg) {
        try {
            // Concatenating with "" turns a null msg into the text "null". Confirming opens
            // MainActivity and finishes this page; an exception while showing the dialog is caught
            // and its message toasted.
            DialogUtils.showAlert(activity, "" + msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    EditInfoActivity.this.startActivity(new Intent(activity, MainActivity.class));
                    EditInfoActivity.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(e.getMessage());
        }
    }

    /**
     * 显示提示对话框
     *
     * @param toMain 确认后是否进入主界面
     */
    private void showAlertDialog(String message, final boolean toMain) {
        // Unlike showResultDialog, this never finishes the page. With toMain true it only starts
        // MainActivity on top of it.
        DialogUtils.showAlert(activity, message, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (toMain) {
                    EditInfoActivity.this.startActivity(new Intent(activity, MainActivity.class));
                }
            }
        });
    }

    /**
     * 有改动时展示确认退出提示框，否则直接退出
     */
    private void handleBack() {
        // Without recorded changes the page closes at once. Otherwise the user chooses between
        // leaving and continuing to edit, and only the exit button finishes the page.
        if (hasChanges) {
            DialogUtils.showConfirm(activity, getString(R.string.ensure_edit_back), getString(R.string.exit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EditInfoActivity.this.finish();
                        }
                    }, getString(R.string.continue_edit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            finish();
        }
    }

    private void markChanged(String oldContent, String newContent) {
        // Two empty values, such as null and "", are not a change; any other difference is. For
        // example, old "A型" and new "B型" sets the flag, while old null and new "" does not.
        // Nothing ever clears the flag, so changing a value and then changing it back still
        // counts.
        if (TextUtils.isEmpty(oldContent)) {
            if (!TextUtils.isEmpty(newContent)) {
                hasChanges = true;
            }
        } else {
            if (!oldContent.equals(newContent)) {
                hasChanges = true;
            }
        }
    }
}
