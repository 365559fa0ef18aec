/*
 * Shows a dialog for creating or editing a diary with a name and a cover image, and returns both
 * through DialogBtnClickListener.creatTab. Building the dialog registers the instance on the
 * default EventBus. Tapping the cover goes through clickImage to addFengmian, which opens a
 * single-image gallery picker with cropping under request code IMAGE_FOR_CREATE_DIARY_CODE. A
 * CameraImagePathEvent posted on the bus later updates the shared imagePath field and the cover
 * preview, and OK then sends that path. Dismissal unregisters from the bus, and because dismiss()
 * also drops the dialog, each instance serves one showing.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.CameraImagePathEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.GlideEngine;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.ColorController;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GlideRoundTransform;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateDiaryDialog {
    /**
     * Request code passed to forResult in addFengmian, so the hosting Activity can tell this
     * picker's result apart from others.
     */
    public static final int IMAGE_FOR_CREATE_DIARY_CODE = 105;

    private EditText mInputView;
    private View mRootView;
    private View mCameraContainer;
    private MaterialDialog mMaterialDialog;
    private ImageView mFengMianView;
    /**
     * Cover path handed to creatTab. It starts as the path given to newInstance, or null, and each
     * CameraImagePathEvent with a non-null path replaces it.
     */
    private String imagePath;
    private Context context;



    public static CreateDiaryDialog newInstance(final Context context, final DialogBtnClickListener listener) {
        CreateDiaryDialog unLockDialogFragment = new CreateDiaryDialog();
        unLockDialogFragment.initDialogLayout(context, listener);
        return unLockDialogFragment;
    }


    /**
     * Editing variant that prefills the name and shows the existing cover. The first overload
     * passes null for both.
     */
    public static CreateDiaryDialog newInstance(final Context context, String name,String imgPath,final DialogBtnClickListener listener) {
        CreateDiaryDialog unLockDialogFragment = new CreateDiaryDialog();
        unLockDialogFragment.initDialogLayout(context, listener,name,imgPath);
        return unLockDialogFragment;
    }


    private void initDialogLayout(final Context context, final DialogBtnClickListener listener) {
        initDialogLayout(context,listener,null,null);
    }

    private void initDialogLayout(final Context context, final DialogBtnClickListener listener,String name,String imagePath) {
        this.imagePath = imagePath;
        // Registration happens before any picker can run, so an image event that arrives while the
        // dialog is open reaches onGetImagePathEvent. The isRegistered check stops EventBus from
        // throwing on a second registration of the same instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (mRootView == null) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_create_diary, null);
            View containerView=mRootView.findViewById(R.id.containerroot);
            View cancelView = mRootView.findViewById(R.id.cancelBtn);
            View okView = mRootView.findViewById(R.id.okBtn);
            mCameraContainer = mRootView.findViewById(R.id.cameraContainer);
            mFengMianView = mRootView.findViewById(R.id.fengmianView);
            mInputView = mRootView.findViewById(R.id.inputNameView);
            View cameraView = mRootView.findViewById(R.id.cameraView);
            View xiangceView = mRootView.findViewById(R.id.xiangceView);
            // The rounded background is tinted with the current theme's title colour. SRC_IN keeps
            // the drawable's shape and alpha and replaces only its colour.
            Drawable bg = context.getResources().getDrawable(R.drawable.bg_btn_radius_yellow, null);
            bg.setColorFilter(ColorController.getInstance().getCurrentColor().titleColor, PorterDuff.Mode.SRC_IN);
            containerView.setBackground(bg);
            // The name is set before selectAll, so an existing name arrives fully selected and
            // typing replaces it.
            if (name != null) {
                mInputView.setText(name);
            }
            mInputView.selectAll();
            mInputView.setFocusable(true);
            mInputView.setFocusableInTouchMode(true);
            mInputView.requestFocus();
            // The keyboard is requested 300 ms later on a Timer thread, once the field holds
            // focus; the timer then ends its thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mInputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mInputView, 0);
                    timer.cancel();
                }
            }, 300);
            // An initial cover is loaded with rounded corners and no disk cache. Without one, the
            // preview is left as inflated.
            if (imagePath != null) {
                Glide.with(context)
                        .load(imagePath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideRoundTransform(context))
                        .into(mFengMianView);
            }

            mFengMianView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickImage(context);
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A name of length zero shows a toast and keeps the dialog open; text made
                    // only of spaces is accepted.
                    if(TextUtils.isEmpty(mInputView.getText().toString())){
                        Toast.makeText(context,R.string.name_is_not_empty,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The image path sent is the field set by the last CameraImagePathEvent, or the
                    // cover the dialog was opened with until one arrives. Without a listener, OK
                    // leaves the dialog open.
                    if (listener != null) {
                        listener.creatTab(mInputView.getText().toString(), CreateDiaryDialog.this.imagePath);
                        dismiss();
                    }
                }
            });


        }

        // The dialog is built around the view that is already wired. customView's false argument
        // tells the library not to wrap that view in a scroll view.
        mMaterialDialog = new MaterialDialog
                .Builder(context)
                .customView(mRootView, false)
                .build();
        // Unregistering in the dismiss listener covers every way the dialog closes, not only calls
        // to dismiss(), so the instance stops receiving image events once it is gone.
        mMaterialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(EventBus.getDefault().isRegistered(CreateDiaryDialog.this)){
                    EventBus.getDefault().unregister(CreateDiaryDialog.this);
                }
            }
        });
        // A transparent window background leaves only the tinted rounded container visible.
        mMaterialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    public void show() {
        if (mMaterialDialog != null) {
            mMaterialDialog.setCanceledOnTouchOutside(false);
            mMaterialDialog.show();
        }
    }

    public void dismiss() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    /**
     * Receives image results posted on the default EventBus while this instance is registered.
     */
    @Subscribe
    public void onGetImagePathEvent(CameraImagePathEvent event) {
        // A usable path replaces imagePath and the preview, and hides the camera prompt container;
        // this load applies no rounding transform. A null event or path shows a failure toast and
        // keeps the previous cover.
        if (event != null && event.imagePath != null) {
            this.imagePath = event.imagePath;
            Glide.with(mMaterialDialog.getContext()).load(imagePath).into(mFengMianView);
            mCameraContainer.setVisibility(View.GONE);

        } else {
            Toast.makeText(mMaterialDialog.getContext(), "获取封面图失败，请重试", Toast.LENGTH_SHORT).show();

        }
    }


    public void clickImage(Context context) {
        // If the permission is granted, the picker opens at once. Otherwise an explanatory alert
        // appears first and its button opens the picker too, so the gallery is reached in both
        // cases.
        if (ContextCompat.checkSelfPermission(mMaterialDialog.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            addFengmian(context);
        }else{
            AlertDialog alertDialog = new AlertDialog.Builder(mMaterialDialog.getContext())
                    .setMessage(R.string.quqnxianshuoming)
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            addFengmian(context);
                        }
                    })
                    .show();
        }
    }


    /**
     * context is cast to Activity, so it must be one or a ClassCastException is thrown. The picker
     * allows exactly one image, with cropping and compression enabled.
     */
    public void addFengmian(Context context) {
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)//样式设置
                .maxSelectNum(1)// 最大选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)//单选
                .previewImage(false)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)//  是否隐藏uCrop工具栏
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)//是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(IMAGE_FOR_CREATE_DIARY_CODE);
    }

    public interface DialogBtnClickListener {
        void creatTab(String tabName,String fengmian);
    }
}
