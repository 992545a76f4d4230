/*
 * Builds and shows the app's dialogs through static helpers; most return the dialog already on
 * screen so the caller can later pass it to dismiss. Plain message dialogs all go through the
 * private message method, which adds a title and each button to a CustomDialog builder only when
 * given. The many alias methods forward there, with cancelable set to true or to a flag the caller
 * passes. Loading dialogs put together a spinner layout in code for CustomDialog2. The app's own
 * dialogs hand their arguments straight to their builders. No state is kept between calls.
 */
package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ChoiceListBean;
import com.melvovia.siyue.module.bean.DialogOrderDetailBean;
import com.melvovia.siyue.module.bean.WishGiftBean;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.widget.dialog.BindPhoneDialog;
import com.melvovia.siyue.widget.dialog.ChooseVipDialog;
import com.melvovia.siyue.widget.dialog.CompletePhoneDialog;
import com.melvovia.siyue.widget.dialog.CustomAgreementDialog;
import com.melvovia.siyue.widget.dialog.CustomDialog;
import com.melvovia.siyue.widget.dialog.DialogCalendar;
import com.melvovia.siyue.widget.dialog.GuardianDialog;
import com.melvovia.siyue.widget.dialog.HkTrendAitDialog;
import com.melvovia.siyue.widget.dialog.HkWallChoosePersonDialog;
import com.melvovia.siyue.widget.dialog.HkWallRankDialog;
import com.melvovia.siyue.widget.dialog.LiveTipsDialog;
import com.melvovia.siyue.widget.dialog.MainFilterDialog;
import com.melvovia.siyue.widget.dialog.OrderDetailDialog;
import com.melvovia.siyue.widget.dialog.PendantDialog;
import com.melvovia.siyue.widget.dialog.PendantXufeiDialog;
import com.melvovia.siyue.widget.dialog.PermissionDialog;
import com.melvovia.siyue.widget.dialog.RadioDialog;
import com.melvovia.siyue.widget.dialog.RankDialog;
import com.melvovia.siyue.widget.dialog.ReleaseKeyWordDynamicDialog;
import com.melvovia.siyue.widget.dialog.ShareDialog;
import com.melvovia.siyue.widget.dialog.ShareSearchDialog;
import com.melvovia.siyue.widget.dialog.TeenProtectDialog;
import com.melvovia.siyue.widget.dialog.WishDialog;

import java.util.List;

import app.base.ui.dialog.CustomDialog2;

/**
 * Opens the app's dialogs. Each show... method builds the dialog, shows it and returns it. The
 * message dialogs are CustomDialog: a message, an optional title, and one or two buttons whose
 * listeners decide when the dialog closes.
 */
public class DialogUtils {

    // ---- closing ----

    /** Closes the dialog if it is showing; null is ignored. */
    public static void dismiss(Dialog dialog) {
        // The isShowing check means a dialog that is already closed is left alone, so callers can
        // pass whatever they stored, including a field that was never set, without checking it
        // first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Another name for dismiss; it behaves the same.
     */
    public static void dismissDialog(Dialog dialog) {
        dismiss(dialog);
    }

    // ---- waiting ----

    /** A spinner with the message (none when empty); cancelable lets back close it. */
    public static Dialog showLoadingDialog(Context context, String message, boolean cancelable) {
        // The view is built in code rather than inflated: a vertical, centred column with the
        // spinner on top and the optional text under it.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp of padding on every side, turned into pixels for this screen's density; half of it
        // later separates the text from the spinner.
        int padding = SystemUtils.dp2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        // An empty message, as StringUtils.isEmpty judges it, adds no text view, which leaves only
        // the spinner in the dialog.
        if (!StringUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            // Only a top gap of half the padding, so at a density of 2 the padding is about 40 px
            // and the text sits about 20 px below the spinner.
            text.setPadding(0, padding / 2, 0, 0);
            layout.addView(text);
        }
        // The value -2 for both sizes matches ViewGroup.LayoutParams.WRAP_CONTENT. The builder's
        // show result is returned so the caller can close it with dismiss when the work ends.
        return new CustomDialog2.Builder(context).setSize(-2, -2).setViewLayout(layout).setCancelable(cancelable).show();
    }

    /**
     * Another name for showLoadingDialog with the same arguments.
     */
    public static Dialog showLoading(Context context, String message, boolean cancelable) {
        return showLoadingDialog(context, message, cancelable);
    }

    /**
     * Another name for showLoadingDialog with the same arguments.
     */
    public static Dialog showProgressDialog(Context context, String message, boolean cancelable) {
        return showLoadingDialog(context, message, cancelable);
    }

    // ---- messages ----

    private static Dialog message(Context context, String title, CharSequence message,
                                  CharSequence positive, DialogInterface.OnClickListener positiveListener,
                                  CharSequence negative, DialogInterface.OnClickListener negativeListener,
                                  boolean cancelable) {
        // Shared by the confirm, alert, title and message helpers below. The message is set
        // unconditionally, while the title and each button are added only when they are not null.
        // Passing null for negative therefore gives a one-button dialog, and passing null for
        // title gives no title.
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable);
        // An empty title is still passed to setTitle, because only null skips it.
        // showCheckBoxDialog is different: it skips empty titles too.
        if (title != null) {
            builder.setTitle(title);
        }
        // The builder takes String labels, so CharSequence text such as styled resource text from
        // getText is flattened by toString here and loses its spans.
        if (positive != null) {
            builder.setPositiveButton(positive.toString(), positiveListener);
        }
        // The label alone decides whether the button appears; its listener may still be null.
        if (negative != null) {
            builder.setNegativeButton(negative.toString(), negativeListener);
        }
        // Shown before it is returned, so callers get a dialog that is already on screen and don't
        // call show themselves.
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * One-button form: negative and its listener are null, so message adds no second button;
     * cancelable is true.
     */
    public static Dialog showConfirmDialog(Context context, CharSequence message, CharSequence positive,
                                           DialogInterface.OnClickListener positiveListener) {
        return message(context, null, message, positive, positiveListener, null, null, true);
    }

    /**
     * Two buttons and cancelable; most of the text-based helpers below forward to this overload.
     */
    public static Dialog showConfirmDialog(Context context, CharSequence message, CharSequence positive,
                                           DialogInterface.OnClickListener positiveListener, CharSequence negative,
                                           DialogInterface.OnClickListener negativeListener) {
        return message(context, null, message, positive, positiveListener, negative, negativeListener, true);
    }

    /**
     * Resource-id form. Each id is resolved with context.getText, so all three must be valid
     * string ids, or getText throws Resources.NotFoundException. This means 0 cannot be used to
     * mean "no button" here.
     */
    public static Dialog showConfirmDialog(Context context, int message, int positive,
                                           DialogInterface.OnClickListener positiveListener, int negative,
                                           DialogInterface.OnClickListener negativeListener) {
        return message(context, null, context.getText(message), context.getText(positive), positiveListener,
                context.getText(negative), negativeListener, true);
    }

    /**
     * Another name for the resource-id showConfirmDialog.
     */
    public static Dialog showConfirmResDialog(Context context, int message, int positive,
                                              DialogInterface.OnClickListener positiveListener, int negative,
                                              DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, message, positive, positiveListener, negative, negativeListener);
    }

    /**
     * Another name for the resource-id showConfirmDialog.
     */
    public static Dialog showResConfirmDialog(Context context, int message, int positive,
                                              DialogInterface.OnClickListener positiveListener, int negative,
                                              DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, message, positive, positiveListener, negative, negativeListener);
    }

    /**
     * String arguments select the CharSequence two-button overload, not the int one.
     */
    public static Dialog showConfirm(Context context, String message, String positive,
                                     DialogInterface.OnClickListener positiveListener, String negative,
                                     DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, message, positive, positiveListener, negative, negativeListener);
    }

    /**
     * Another name for the two-button text confirm.
     */
    public static Dialog showTwoButtonDialog(Context context, String message, String positive,
                                             DialogInterface.OnClickListener positiveListener, String negative,
                                             DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, message, positive, positiveListener, negative, negativeListener);
    }

    /**
     * Two-button showDialog; the overload chosen depends on whether a second label and listener
     * are passed.
     */
    public static Dialog showDialog(Context context, String message, String positive,
                                    DialogInterface.OnClickListener positiveListener, String negative,
                                    DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, message, positive, positiveListener, negative, negativeListener);
    }

    /**
     * Same as the two-button confirm plus a title; null title or negative drops that part, and
     * cancelable is true.
     */
    public static Dialog showTitleDialog(Context context, String title, String message, String positive,
                                         DialogInterface.OnClickListener positiveListener, String negative,
                                         DialogInterface.OnClickListener negativeListener) {
        return message(context, title, message, positive, positiveListener, negative, negativeListener, true);
    }

    /** One button; the dialog stays until a listener closes it or back is pressed. */
    public static Dialog showDialog(Context context, String message, String positive,
                                    DialogInterface.OnClickListener listener) {
        // With no second label, this showDialog falls through to the one-button confirm.
        return showConfirmDialog(context, message, positive, listener);
    }

    /**
     * Takes a CharSequence message, so styled text is accepted; the positive label is a plain
     * String.
     */
    public static Dialog showAlert(Context context, CharSequence message, String positive,
                                   DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, message, positive, listener);
    }

    /**
     * Same one-button dialog, but the caller's cancelable is passed straight to setCancelable
     * instead of true.
     */
    public static Dialog showAlert(Context context, CharSequence message, String positive,
                                   DialogInterface.OnClickListener listener, boolean cancelable) {
        return message(context, null, message, positive, listener, null, null, cancelable);
    }

    /**
     * Another name for the one-button confirm.
     */
    public static Dialog showAlertDialog(Context context, String message, String positive,
                                         DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, message, positive, listener);
    }

    /**
     * One button with an optional title; a null title leaves it out, and cancelable comes from the
     * caller.
     */
    public static Dialog showAlertDialog(Context context, String title, String message, String positive,
                                         DialogInterface.OnClickListener listener, boolean cancelable) {
        return message(context, title, message, positive, listener, null, null, cancelable);
    }

    /**
     * showDialog with a title and cancelable flag forwards to showAlertDialog unchanged.
     */
    public static Dialog showDialog(Context context, String title, String message, String positive,
                                    DialogInterface.OnClickListener listener, boolean cancelable) {
        return showAlertDialog(context, title, message, positive, listener, cancelable);
    }

    /**
     * Another name for the one-button confirm.
     */
    public static Dialog showMessage(Context context, String message, String positive,
                                     DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, message, positive, listener);
    }

    /**
     * Another name for the one-button confirm.
     */
    public static Dialog showMessageDialog(Context context, String message, String positive,
                                           DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, message, positive, listener);
    }

    /**
     * Another name for the one-button confirm.
     */
    public static Dialog showTipDialog(Context context, String message, String positive,
                                       DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, message, positive, listener);
    }

    /**
     * Another name for the one-button confirm.
     */
    public static Dialog showTipsDialog(Context context, String message, String positive,
                                        DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, message, positive, listener);
    }

    /**
     * Another name for the one-button confirm.
     */
    public static Dialog showSingleButtonDialog(Context context, String message, String positive,
                                                DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, message, positive, listener);
    }

    /**
     * Another name for the one-button confirm.
     */
    public static Dialog showOneButtonDialog(Context context, String message, String positive,
                                             DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, message, positive, listener);
    }

    /** A message with a checkbox (checkTips beside it); the buttons are told whether it is ticked. */
    public static Dialog showCheckBoxDialog(Context context, String title, String message, boolean checked,
                                            String checkTips, String positive,
                                            DialogInterface.OnMultiChoiceClickListener positiveListener,
                                            String negative,
                                            DialogInterface.OnMultiChoiceClickListener negativeListener) {
        // Unlike message, both buttons are set unconditionally, even when their labels are null.
        // The listeners are multi-choice ones, which is how they receive the checkbox state.
        // setCancelable is never called, so the builder's own default applies.
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setMessage(message)
                .setCheckBox(checked, checkTips)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener);
        // The title is skipped when empty as well as when null.
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** Asks to bind a phone number; forced (binding required) makes it impossible to dismiss. */
    public static CustomDialog showPhoneBindDialog(Context context, String message, String negative,
                                                   DialogInterface.OnClickListener negativeListener, String positive,
                                                   DialogInterface.OnClickListener positiveListener, boolean forced) {
        // setCancelable receives the inverse of forced. The negative button is added before the
        // positive one, and both are set unconditionally. The return type is CustomDialog rather
        // than Dialog, so callers can reach its own methods.
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener)
                .setCancelable(!forced)
                .create();
        dialog.show();
        return dialog;
    }

    // ---- lists ----

    /**
     * A bottom list of items; picking one tells itemListener and closes the list. The button
     * below (button text) closes it, or runs buttonListener when there is one. selected is shown
     * marked (-1 for none).
     */
    public static Dialog showListDialog(Context context, List<String> items, int selected,
                                        BaseQuickAdapter.OnItemClickListener itemListener, String button,
                                        DialogInterface.OnClickListener buttonListener) {
        // selected goes to setPosition unchanged. The overloads that take no position pass -1 for
        // it.
        RadioDialog.Builder builder = new RadioDialog.Builder(context)
                .setButton(button, buttonListener)
                .setPosition(selected);
        // Items and the item listener are given to the builder after the button and position; show
        // then builds the dialog, displays it and returns it.
        builder.setData(items);
        builder.setOnCheckListener(itemListener);
        return builder.show();
    }

    /**
     * No position given, so -1 is passed and no item starts marked.
     */
    public static Dialog showListDialog(Context context, List<String> items,
                                        BaseQuickAdapter.OnItemClickListener itemListener, String button,
                                        DialogInterface.OnClickListener buttonListener) {
        return showListDialog(context, items, -1, itemListener, button, buttonListener);
    }

    /**
     * Another name for showListDialog with no item marked.
     */
    public static Dialog showBottomListDialog(Context context, List<String> items,
                                              BaseQuickAdapter.OnItemClickListener itemListener, String button,
                                              DialogInterface.OnClickListener buttonListener) {
        return showListDialog(context, items, -1, itemListener, button, buttonListener);
    }

    /**
     * Another name for showListDialog with no item marked.
     */
    public static Dialog showBottomMenu(Context context, List<String> items,
                                        BaseQuickAdapter.OnItemClickListener itemListener, String button,
                                        DialogInterface.OnClickListener buttonListener) {
        return showListDialog(context, items, -1, itemListener, button, buttonListener);
    }

    /**
     * Another name for showListDialog that keeps the caller's selected position.
     */
    public static Dialog showBottomOptions(Context context, List<String> items, int selected,
                                           BaseQuickAdapter.OnItemClickListener itemListener, String button,
                                           DialogInterface.OnClickListener buttonListener) {
        return showListDialog(context, items, selected, itemListener, button, buttonListener);
    }

    // ---- the app's own dialogs ----

    public static CustomAgreementDialog showAgreementDialog(Activity activity, CharSequence message,
                                                            CustomAgreementDialog.Builder.AgreementListener listener) {
        // Needs an Activity rather than a plain Context; the message is passed on unchanged, so
        // styled text keeps its spans.
        return new CustomAgreementDialog.Builder(activity).setMessage(message).setListener(listener).show();
    }

    public static Dialog showPermissionDialog(Context context, DialogInterface.OnClickListener listener) {
        // Only a positive listener is given, so no other button handler is set from here.
        return new PermissionDialog.Builder(context).setPositiveButton(listener).show();
    }

    public static TeenProtectDialog showTeenProtectDialog(Context context, boolean open) {
        // open goes to setIsOpenTeenProtect, and the dialog is returned as its own type so callers
        // can reach its methods.
        return new TeenProtectDialog.Builder(context).setIsOpenTeenProtect(open).show();
    }

    /** The phone-binding check before cash-out. */
    public static Dialog showPhoneVerifyDialog(SkinActivity activity, DialogInterface.OnClickListener listener) {
        // Shares its name with the four-argument overload below. This one uses CompletePhoneDialog
        // and sets only the positive listener, while the other builds a BindPhoneDialog.
        return new CompletePhoneDialog.Builder(activity).setPositiveButton(listener).show();
    }

    /** The phone-binding prompt; forced (binding required) makes it impossible to dismiss. */
    public static Dialog showPhoneVerifyDialog(SkinActivity activity, boolean forced, String content,
                                               DialogInterface.OnClickListener listener) {
        // setCancel receives the inverse of forced, and content is passed to setContent before the
        // listener is set.
        return new BindPhoneDialog.Builder(activity).setCancel(!forced).setContent(content)
                .setPositiveButton(listener).show();
    }

    public static LiveTipsDialog showLiveTipsDialog(Context context, DialogInterface.OnClickListener listener,
                                                    String banner) {
        // The listener is set first and then banner is passed to initBanner before the dialog is
        // shown.
        return new LiveTipsDialog.Builder(context).setPositiveButton(listener).initBanner(banner).show();
    }

    public static WishDialog showWishDialog(Context context, DialogInterface.OnClickListener listener,
                                            WishGiftBean wish, String title, String buttonText, boolean canClick) {
        // The wish goes to initWishBean, title to wishTitle, buttonText to setBtnText, and
        // canClick to setBtnState.
        return new WishDialog.Builder(context).setPositiveButton(listener).initWishBean(wish).wishTitle(title)
                .setBtnText(buttonText).setBtnState(canClick).show();
    }

    /** Confirms sending a gift: its picture and price, worded for the receiver's sex. */
    public static Dialog showGiftConfirmDialog(Context context, String giftUrl, String price, String sex,
                                               DialogInterface.OnClickListener positiveListener,
                                               DialogInterface.OnClickListener negativeListener) {
        // The button labels are fixed to R.string.ok and R.string.cancel; only the listeners come
        // from the caller.
        GuardianDialog.Builder builder = new GuardianDialog.Builder(context)
                .setUrl(giftUrl)
                .setPositiveButton(R.string.ok, positiveListener)
                .setNegativeButton(R.string.cancel, negativeListener);
        // price and sex are passed to the builder unchanged, as strings.
        builder.setPrice(price);
        builder.setSex(sex);
        return builder.show();
    }

    public static Dialog showGuardDialog(Context context, String giftUrl, String price, String sex,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {
        // Another name for showGiftConfirmDialog with the same arguments.
        return showGiftConfirmDialog(context, giftUrl, price, sex, positiveListener, negativeListener);
    }

    public static void showOrderDetail(Context context, DialogOrderDetailBean data) {
        // Unlike most helpers here, this returns nothing, so the caller has no handle to pass to
        // dismiss.
        new OrderDetailDialog.Builder(context).setData(data).show();
    }

    public static Dialog showPendantDialog(SkinActivity activity, ChoiceListBean pendant) {
        // pendant is handed to setData as it is; the dialog needs a SkinActivity rather than a
        // plain Context.
        return new PendantDialog.Builder(activity).setData(pendant).show();
    }

    public static Dialog showBuyPendantDialog(SkinActivity activity, ChoiceListBean pendant) {
        // Another name for showPendantDialog.
        return showPendantDialog(activity, pendant);
    }

    public static PendantXufeiDialog showRenewListDialog(Context context, RecyclerView.Adapter adapter) {
        // The adapter is taken as a raw RecyclerView.Adapter and passed to setAdapter unchanged.
        return new PendantXufeiDialog.Builder(context).setAdapter(adapter).show();
    }

    public static ChooseVipDialog buildChooseVipDialog(Context context, RecyclerView.Adapter<?> adapter) {
        // Made with its constructor instead of a builder, so it is shown here explicitly before
        // being returned.
        ChooseVipDialog dialog = new ChooseVipDialog(context, adapter);
        dialog.show();
        return dialog;
    }

    public static DialogCalendar showCalendar(Context context, DialogCalendar.CalendarListener listener,
                                              String lastDate, List<String> disableDates, List<String> selectedDates) {
        // The dates are passed as strings unchanged: lastDate to setLastDate, disableDates to
        // setDisableDate, and selectedDates to setCurrentDate.
        return new DialogCalendar.Builder(context).setCalendarListener(listener).setLastDate(lastDate)
                .setDisableDate(disableDates).setCurrentDate(selectedDates).show();
    }

    public static ShareDialog showShareDialog(Context context, BaseQuickAdapter adapter, View.OnClickListener listener) {
        // needTv is not called here; showShareDialogWithOption is the variant that sets it.
        return new ShareDialog.Builder(context).setAdapter(adapter).setButton(listener).show();
    }

    public static ShareDialog showShareDialogWithOption(Context context, BaseQuickAdapter adapter,
                                                        View.OnClickListener listener, boolean showText) {
        // Same as showShareDialog but also passes showText to needTv.
        return new ShareDialog.Builder(context).setAdapter(adapter).setButton(listener).needTv(showText).show();
    }

    /** The ranking choice: title, the choice marked, itemListener for a choice, closeListener. */
    public static RankDialog createRankDialog(Context context, String title, int currentId,
                                              View.OnClickListener itemListener, View.OnClickListener closeListener) {
        // currentId goes to setCurrentId. Both listeners are View.OnClickListener rather than
        // DialogInterface ones, so they receive the clicked view instead of the dialog.
        return new RankDialog.Builder(context).setTitle(title).setCurrentId(currentId)
                .setClickListener(itemListener).setButton(closeListener).show();
    }

    public static ShareSearchDialog createSearchDialog(SkinActivity activity) {
        // Built with create and then shown here, because this builder is used for create rather
        // than show.
        ShareSearchDialog dialog = new ShareSearchDialog.Builder(activity).create();
        dialog.show();
        return dialog;
    }

    public static HkTrendAitDialog createAitDialog(SkinActivity activity) {
        // Nothing is configured; the builder is shown as it is.
        return new HkTrendAitDialog.Builder(activity).show();
    }

    public static HkTrendAitDialog showAitDialog(SkinActivity activity) {
        // Another name for createAitDialog.
        return createAitDialog(activity);
    }

    public static HkWallChoosePersonDialog showChoosePersonDialog(SkinActivity activity, int type) {
        // type is passed to setType unchanged.
        return new HkWallChoosePersonDialog.Builder(activity).setType(type).show();
    }

    public static HkWallRankDialog showRankDialog(SkinActivity activity) {
        // Nothing is configured; the builder is shown as it is.
        return new HkWallRankDialog.Builder(activity).show();
    }

    /** The new-post dialog, with content filled in. */
    public static Dialog showDialog(SkinActivity activity, String content, boolean cancelable) {
        // This showDialog overload is told apart from the message ones by its SkinActivity first
        // argument and its three parameters. It opens the post dialog, not a message dialog.
        return new ReleaseKeyWordDynamicDialog.Builder(activity).setContent(content).setCancelable(cancelable).show();
    }

    /**
     * The list filter: province and city chosen, sex (null for all), and which parts it shows;
     * listener is asked to locate and to pick a city, and gets the result.
     */
    public static Dialog showMainFilterDialog(Context context, MainFilterDialog.FilterListener listener,
                                              String province, String city, Integer sex, boolean sameCityPerson,
                                              boolean isLocation, boolean isAllProvince, boolean isFollow,
                                              boolean isShowFollow) {
        // sex is an Integer so that null can be passed for it. province and city go together to
        // setSelectCity, and each flag goes to its own setter before show.
        return new MainFilterDialog.Builder(context)
                .setFilterListener(listener)
                .setSelectCity(province, city)
                .setSex(sex)
                .setSameCityPerson(sameCityPerson)
                .setIsLocation(isLocation)
                .setIsAllProvince(isAllProvince)
                .setIsFollow(isFollow)
                .setIsShowFollow(isShowFollow)
                .show();
    }
}
