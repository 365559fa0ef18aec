/*
 * Shows and edits one diary whose entries, one DiaryContentBean per day, are loaded from
 * CacheUtilNew under the diary's creation time and written back under the same key by saveDiary.
 * The action bar appends fixed text labels, a note or up to three images to the last entry. Picker
 * results come back through onActivityResult, which uses mCurrentTime and mChooseImageIndex to
 * decide where the picked path goes. Changes to the diary as a whole (name and cover, delete,
 * moving into the jinianbei) are posted on EventBus with the creation time rather than stored
 * here, and a ClickNoteEvent reopens the note dialog. In jinianbei mode the action bar and title
 * editing are hidden.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.DiaryContentAdapterOld;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.CameraImagePathEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ClickNoteEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryContentBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.GlideEngine;
import diary.growup.plant.duorou.com.plantgrowupdiary.dialog.AddNoteDialog;
import diary.growup.plant.duorou.com.plantgrowupdiary.dialog.CreateDiaryDialog;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.DeleteDiaryEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.DiaryChangeEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.IntoJinianbeiDiaryEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.CacheUtilNew;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DateUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DevicesUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.FileUtils;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GlideRoundTransform;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//日志界面
public class DiaryActivityNewOld extends AppCompatActivity implements View.OnClickListener, DiaryContentAdapterOld.ImageChooseListener
        , DiaryContentAdapterOld.ContentsChooseListener {

    private View mBackView;
    private TextView mTitleView;
    private View mChangeDiaryView;
    private View mAddCameraView;
    private View mAddImageView;
    private View mAddWaterView;
    private View mAddShiFeiView;
    private View mAddNoteView;
    private View mDeleteView;
    private View mZhuoChongView;
    private View mHuanPenView;
    private View mIntoJinianbeiView;
    /**
     * Identifies the diary: it is the cache key for the entry list and the id carried by every
     * event this screen posts.
     */
    private long mCreateTime;
    /**
     * Entries in the order they were added. The adapter holds this same list, so changes made here
     * appear after notifyDataSetChanged.
     */
    private ArrayList<DiaryContentBean> mDiaryList;
    private String mDiaryName;
    private String mFengmianPath;
    private RecyclerView mDiaryRecycle;
    private DiaryContentAdapterOld mContentAdapter;
    /**
     * Intent extra keys written by jumpIntoDiaryActivity and read back in initData.
     */
    public static final String TITLE_NAME = "name";
    public static final String CREATE_TIME = "time";
    public static final String CREATE_IS_JINIANBEI = "is_jinianbei";
    public static final String FENGMIAN_PATH = "fengmianpath";
    public static final String WantToDo = "want_to_do";
    /**
     * Values for the WantToDo extra. onCreate turns them into a click on the camera or water
     * button; any other value, including the 0 sent by the short overload, starts no action.
     */
    public static final int WANT_Water = 200;
    public static final int WANT_CAMERA = 201;
    private View mDongzuoContainer;
    private View mTitleContainer;
    private View mChangeImageView;
    private View mShowPhotoContainer;
    private PhotoView mPhotoView;
    private View mPhotoBackView;
    /**
     * Creation time of the entry that the next CHOOSE_REQUEST result is written to. Every entry
     * with an equal time is updated.
     */
    private long mCurrentTime;
    /**
     * Slot for the next picked path. A value equal to the entry's image count appends; a smaller
     * value replaces the image at that slot.
     */
    private int mChooseImageIndex;
    private int mIsWantToDo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because the adapter is handed mDiaryList there, and
        // jumpToLastNote needs the RecyclerView that initView finds.
        setContentView(R.layout.activity_diary_new);
        initData();
        initView();
        jumpToLastNote();
        // performClick runs only after initView has set the listeners, so a launch with
        // WANT_CAMERA goes through the same limit check and picker as a real tap on the camera
        // button.
        if (mIsWantToDo == WANT_CAMERA) {
            mAddCameraView.performClick();
        } else if (mIsWantToDo == WANT_Water) {
            mAddWaterView.performClick();
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * True while the diary is shown read-only as part of the jinianbei. It is set from the intent
     * or by confirming intoJinianbei.
     */
    private boolean mIsInJinianbei;


    private void initData() {
        // Without the extra the key falls back to the current time, so no cached list matches and
        // a new one-entry list is built.
        mCreateTime = getIntent().getLongExtra(CREATE_TIME, System.currentTimeMillis());
        mDiaryName = getIntent().getStringExtra(TITLE_NAME);
        mFengmianPath = getIntent().getStringExtra(FENGMIAN_PATH);
        mIsInJinianbei=getIntent().getBooleanExtra(CREATE_IS_JINIANBEI,false);
        mIsWantToDo = getIntent().getIntExtra(WantToDo, 0);
        // The cached object is cast without a check; it is expected to be the ArrayList that
        // saveDiaryList stores.
        Object o = CacheUtilNew.get(this).getAsObject(String.valueOf(mCreateTime));
        mDiaryList = o == null ? new ArrayList<DiaryContentBean>() : (ArrayList<DiaryContentBean>) o;
        // In memorial mode the list is left exactly as loaded, or empty when nothing is cached.
        // Otherwise it always ends with an entry for today, so the action buttons, which all write
        // to the last entry, never change a past day.
        if(!mIsInJinianbei) {
            if (o == null || mDiaryList.size() == 0) {
                mDiaryList = new ArrayList<DiaryContentBean>();
                DiaryContentBean diaryContentBean = new DiaryContentBean(null, System.currentTimeMillis(), null);
                mDiaryList.add(diaryContentBean);
            } else {
                DiaryContentBean diaryContentBean = mDiaryList.get(mDiaryList.size() - 1);
                if (DateUtil.getDayDiff(new Date(diaryContentBean.getmCreateTime()), new Date(System.currentTimeMillis())) != 0) {
                    DiaryContentBean diaryContentBean2 = new DiaryContentBean(null, System.currentTimeMillis(), null);
                    mDiaryList.add(diaryContentBean2);
                }
            }
        }
    }


    /**
     * Overwrites the whole cached list for this diary. Removing a trailing blank entry is left to
     * saveDiary.
     */
    public void saveDiaryList() {
        CacheUtilNew.get(this).put(String.valueOf(mCreateTime), mDiaryList);
    }

    private void initView() {
        mBackView = findViewById(R.id.icBack);
        mTitleView = (TextView) findViewById(R.id.titleTv);
        mChangeDiaryView = findViewById(R.id.change_diary_view);
        mAddCameraView = findViewById(R.id.add_camera_view);
        mAddImageView = findViewById(R.id.add_image_view);
        mAddWaterView = findViewById(R.id.add_water_view);
        mAddShiFeiView = findViewById(R.id.add_shi_fei_view);
        mAddNoteView = findViewById(R.id.add_note_view);
        mDeleteView = findViewById(R.id.delete_view);
        mZhuoChongView = findViewById(R.id.add_zhuochong_view);
        mHuanPenView = findViewById(R.id.add_huanpen_view);
        mIntoJinianbeiView = findViewById(R.id.intoJinianbei);
        mDongzuoContainer = findViewById(R.id.dongzuo_container);
        mTitleContainer = findViewById(R.id.titleContainer);
        mChangeImageView = findViewById(R.id.changeImageView);
        mShowPhotoContainer = findViewById(R.id.showPhotoContainer);
        mPhotoView = (PhotoView) findViewById(R.id.photoView);
        mPhotoBackView = findViewById(R.id.photoBackView);
        mPhotoBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShowPhotoContainer.setVisibility(View.GONE);
            }
        });

        // The activity handles all these clicks in onClick. The title is wired too, so tapping it
        // opens the name and cover dialog, just like the change button.
        mBackView.setOnClickListener(this);
        mChangeDiaryView.setOnClickListener(this);
        mAddCameraView.setOnClickListener(this);
        mAddImageView.setOnClickListener(this);
        mAddWaterView.setOnClickListener(this);
        mAddShiFeiView.setOnClickListener(this);
        mAddNoteView.setOnClickListener(this);
        mDeleteView.setOnClickListener(this);
        mZhuoChongView.setOnClickListener(this);
        mHuanPenView.setOnClickListener(this);
        mIntoJinianbeiView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);

        mTitleView.setText(mDiaryName);

        mDiaryRecycle = (RecyclerView) findViewById(R.id.diaryContentRecycle);
        mContentAdapter = new DiaryContentAdapterOld();
        mDiaryRecycle.setLayoutManager(new LinearLayoutManager(this));
        mDiaryRecycle.setAdapter(mContentAdapter);
        // The adapter gets the same list instance, not a copy made here.
        mContentAdapter.setData(mDiaryList);
        mContentAdapter.setImageChooseListener(this);
        mContentAdapter.setTextViewChooseListener(this);
        mContentAdapter.setIsJinianbei(mIsInJinianbei);
        // Only the jinianbei case changes the layout here; the normal layout needs no changes.
        if(mIsInJinianbei){
            changeToIsOrNotJinianbei(true);
        }else{
            changeTheLastBean();
        }
    }

    private void changeTheLastBean() {
        mTitleContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }

    private void changeToIsOrNotJinianbei(boolean isJinianbei) {
        // Hiding the action container and the change button, and making the title unclickable,
        // removes every way to edit the diary from this screen. The status bar color is changed
        // only when switching into jinianbei mode.
        mDongzuoContainer.setVisibility(isJinianbei?View.GONE:View.VISIBLE);
        mChangeDiaryView.setVisibility(isJinianbei?View.GONE:View.VISIBLE);
        mTitleView.setClickable(!isJinianbei);
        if(isJinianbei){
            mTitleContainer.setBackgroundColor(getResources().getColor(R.color.shimmer_color));
            ViewUtil.setStatusBarColor(this,getResources().getColor(R.color.shimmer_color));
        }else{
            mTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_main));
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch falls through to jumpToLastNote, so after any button the list scrolls to
        // the last entry, where the edits go.
        int id = view.getId();
        if (id == R.id.icBack) {
            finishDiaryActivity();
        } else if (id == R.id.change_diary_view || id == R.id.titleTv) {
            changeDiaryFengmian();
        } else if (id == R.id.delete_view) {
            deleteThisDiary();
        } else if (id == R.id.add_image_view) {
            // The gallery path: the picked image is appended to the last entry, and only the
            // storage-read permission is checked.
            if (canAddImage(mDiaryList.get(mDiaryList.size() - 1))) {
                //添加图片
                setCurrentTimeAndImageIndex(mDiaryList.get(mDiaryList.size() - 1));
                clickImage(false,false);
            } else {
                showImageCountEnoughToast();
            }
        } else if (id == R.id.add_camera_view) {
            // Same as the image button, but clickImage also checks the camera permission and the
            // picker shows a camera entry.
            if (canAddImage(mDiaryList.get(mDiaryList.size() - 1))) {
                //添加按钮效果
                setCurrentTimeAndImageIndex(mDiaryList.get(mDiaryList.size() - 1));
                clickImage(true,true);
            } else {
                showImageCountEnoughToast();
            }
        } else if (id == R.id.add_note_view) {
            showEditTextDialog();
        } else if (id == R.id.add_water_view) {
            // Each labelled button appends its fixed text to the last entry's contents. Repeated
            // taps add repeated labels.
            addSomething("已浇水");
        } else if (id == R.id.add_shi_fei_view) {
            addSomething("已施肥");
        } else if (id == R.id.add_zhuochong_view) {
            addSomething("已捉虫");
        } else if (id == R.id.add_huanpen_view) {
            addSomething("已换盆");
        } else if (id == R.id.intoJinianbei) {
            intoJinianbei();
        }
        jumpToLastNote();
    }

    private void jumpToLastNote() {
        mDiaryRecycle.scrollToPosition(mDiaryList.size() - 1);
    }

    //加入纪念碑
    private void intoJinianbei() {
        new AlertDialog.Builder(this).setTitle("您要将这篇日记加入到纪念碑吗？")
                .setMessage("加入纪念碑意味着这篇日记不再继续记录，不能在继续编辑修改并且在日记列表界面将不再可见，您可以去“我的”界面中“我的纪念碑”中去再次查看这篇日记。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The event carries only the creation time. The flag and layout change at
                        // once, and the list is saved so the current state is kept.
                        EventBus.getDefault().post(new IntoJinianbeiDiaryEvent(mCreateTime));
                        mIsInJinianbei = true;
                        changeToIsOrNotJinianbei(true);
                        saveDiary();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        }).show();
    }

    private void showImageCountEnoughToast() {
        Toast.makeText(this, "每天加入的图片最多3张哦!", Toast.LENGTH_LONG).show();
    }

    private boolean canAddImage(DiaryContentBean diaryContentBean) {
        // Limit of three images per entry. With two images it returns true; with three it returns
        // false and the caller shows the toast.
        if (diaryContentBean.getImagePaths().size() < 3) {
            return true;
        }
        return false;
    }

    private void setCurrentTimeAndImageIndex(DiaryContentBean diaryContentBean) {
        mCurrentTime = diaryContentBean.getmCreateTime();
        // Using the current image count as the index makes the next result an append. For example,
        // an entry with 2 images gets slot 2, which becomes the third image.
        mChooseImageIndex = diaryContentBean.getImagePaths().size();
    }


    private void deleteThisDiary() {
        new AlertDialog.Builder(this).setTitle("您要删除整篇日记吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The event carries the creation time, and the activity then closes through
                // onBackPressed.
                EventBus.getDefault().post(new DeleteDiaryEvent(mCreateTime));
                finishDiaryActivity();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        }).show();
    }

    private void addSomething(String something) {
        //添加文字
        mDiaryList.get(mDiaryList.size() - 1).getmContents().add(something);
        mContentAdapter.notifyDataSetChanged();
        saveDiary();
    }

    public void changeDiaryFengmian() {
        // The callback updates the title and the fields that seed the next dialog, then posts
        // DiaryChangeEvent. The name and cover are not part of the cached entry list.
        CreateDiaryDialog createDiaryDialog = CreateDiaryDialog.newInstance(this, mDiaryName, mFengmianPath, new CreateDiaryDialog.DialogBtnClickListener() {
            @Override
            public void creatTab(String diaryName, String path) {
                mDiaryName = diaryName;
                mFengmianPath = path;
                EventBus.getDefault().post(new DiaryChangeEvent(path, mCreateTime, diaryName));
                mTitleView.setText(diaryName);
            }
        });
        createDiaryDialog.show();
    }


    private void createADiary() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("保存这篇日记吗？");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                createADiary();
            }
        });
        builder.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both pickers in this class request CHOOSE_REQUEST. IMAGE_FOR_CREATE_DIARY_CODE skips
                // the list update and only forwards the path as a CameraImagePathEvent.
                case CreateDiaryDialog.IMAGE_FOR_CREATE_DIARY_CODE:
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used; both pickers here allow a single
                    // choice.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = selectList.get(0);
                    if (localMedia == null) {
                        return;
                    }
                    String diarypath;
                    // The path is taken from the first option that applies, in this order: the
                    // compressed file, then the cropped file, then the original path. The pickers
                    // here enable compression, so the compressed path is normally used.
                    if (localMedia.isCompressed()) {
                        diarypath = localMedia.getCompressPath();
                    } else {
                        if (localMedia.isCut()) {
                            diarypath = localMedia.getCutPath();
                        } else {
                            diarypath = localMedia.getPath();
                        }
                    }
                    if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                        // Scans all entries because the target is found by creation time, not by
                        // list position.
                        for (int i = 0; i < mDiaryList.size(); i++) {

                            DiaryContentBean diaryContentBean = mDiaryList.get(i);
                            if (mCurrentTime == diaryContentBean.getmCreateTime()) {
                                // A smaller index means a replacement started from the photo
                                // viewer. The old path is removed, and the still-open viewer loads
                                // the new image so it shows what was just chosen.
                                if (mChooseImageIndex < diaryContentBean.getImagePaths().size()) {
                                    diaryContentBean.getImagePaths().remove(mChooseImageIndex);
                                    Glide.with(this).load(diarypath)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .transform(new GlideRoundTransform(this))
                                            .into(mPhotoView);
                                }
                                // Inserting at the same slot completes the replacement. When the
                                // index equals the count it is a plain append, for example index 3
                                // on a 3-image entry.
                                diaryContentBean.getImagePaths().add(mChooseImageIndex, diarypath);
                            }
                        }
                        // One refresh and one save after the loop cover whichever entry was
                        // changed.
                        mContentAdapter.notifyDataSetChanged();
                        saveDiary();
                    } else {
                        // Result for the create-diary dialog's picker: the path is only forwarded
                        // as an event and the entry list is left alone.
                        EventBus.getDefault().post(new CameraImagePathEvent(diarypath));
                    }
                    break;
            }
        } else {
            closeDiary();
        }

    }


    private void closeDiary() {
    }

    private void saveDiary() {
        //更新数据。
        if (mDiaryList.size() == 0) {
            return;
        }
        //最后一条没有任何内容时不保存它
        if (mDiaryList.get(mDiaryList.size() - 1).getmContents().size() == 0 && mDiaryList.get(mDiaryList.size() - 1).getImagePaths().size() == 0
                && mDiaryList.get(mDiaryList.size() - 1).getNote() == null) {
            // A last entry with no labels, no images and a null note is dropped before saving. For
            // example, opening the diary and leaving without changes stores nothing for today, and
            // initData adds the entry again on the next open. A note that is an empty string still
            // counts as content.
            mDiaryList.remove(mDiaryList.get(mDiaryList.size() - 1));
        }
        saveDiaryList();
    }





    //将界面截成图片快照并显示出来
    private void drawBgCache(View bgView, ImageView mPushBackImage) {
        bgView.setDrawingCacheEnabled(true);
        bgView.buildDrawingCache();
        Bitmap bitmap = bgView.getDrawingCache();
        bitmap = bitmap.copy(bitmap.getConfig(), true);
        mPushBackImage.setVisibility(View.VISIBLE);
        mPushBackImage.setImageBitmap(bitmap);
    }

    private void showEditTextDialog() {
        // The entry is captured when the dialog opens, and its current note is passed in to
        // prefill the dialog. The callback replaces the note on that entry and saves.
        DiaryContentBean diaryContentBean = mDiaryList.get(mDiaryList.size() - 1);
        AddNoteDialog addNoteDialog = AddNoteDialog.newInstance(this, new AddNoteDialog.DialogBtnClickListener() {
            @Override
            public void addNote(String string) {
                diaryContentBean.setNote(string);
                mContentAdapter.notifyDataSetChanged();
                saveDiary();
            }
        }, diaryContentBean.getNote());
        addNoteDialog.show();
    }

    /**
     * Posted from elsewhere; the event's contents are not read, and the dialog always edits the
     * last entry.
     */
    @Subscribe
    public void ClickNoteView(ClickNoteEvent clickNoteEvent) {
        showEditTextDialog();
    }


    @Override
    protected void onDestroy() {
        // Saving here persists edits that were not saved at once, such as deletions from
        // chooseTextView, and drops a blank last entry. Unregistering afterwards stops EventBus
        // delivery to a destroyed activity.
        saveDiary();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Called with true from the camera button and from the viewer's change button, and with false
     * from the image button. The caller must set mCurrentTime and mChooseImageIndex first.
     */
    private void addNewDiaryImageAndCamera(boolean isCamera) {
        // This is a single square crop with compression. CHOOSE_REQUEST routes the result to the
        // replace-or-append branch of onActivityResult, and isCamera adds a camera entry to the
        // gallery.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .isCamera(isCamera)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void addCamera() {
        // This also returns under CHOOSE_REQUEST, so a photo taken here is stored like a picked one.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .imageFormat(".png")
                .setOutputCameraPath(FileUtils.getDiskFileDir(this) + "/")// 自定义拍照保存路径
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void finishDiaryActivity() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While the full-screen photo is open, back only closes it; the activity finishes on the
        // next press.
        if (mShowPhotoContainer.getVisibility() == View.VISIBLE) {
            mShowPhotoContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void chooseImage(final long diaryContentCreateTime, final int imageViewIndex, String imageSrc) {
        // Shows the image as a square as wide as the screen. FIT_XY stretches it to fill that
        // square.
        mShowPhotoContainer.setVisibility(View.VISIBLE);
        int screenWidth = DevicesUtil.getScreenWidth(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPhotoView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_XY);
        mPhotoView.setLayoutParams(layoutParams);
        Glide.with(this).load(imageSrc)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(this))
                .into(mPhotoView);
        // The listener is replaced on each call, so the change button always targets the image
        // opened last. The captured time and index make the result replace that image, so the
        // three-image limit is not checked.
        mChangeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentTime = diaryContentCreateTime;
                mChooseImageIndex = imageViewIndex;
                addNewDiaryImageAndCamera(true);
            }
        });
    }

    /**
     * Launches with WantToDo 0, so the screen opens with no automatic action.
     */
    public static void jumpIntoDiaryActivity(Context context,long timeToCreate,
                                             String diaryName, String diaryPicPath ,boolean isJinianbei) {
        Intent intent=new Intent(context,DiaryActivityNewOld.class);
        intent.putExtra(CREATE_TIME,timeToCreate);
        intent.putExtra(TITLE_NAME,diaryName);
        intent.putExtra(FENGMIAN_PATH,diaryPicPath);
        intent.putExtra(CREATE_IS_JINIANBEI,isJinianbei);
        intent.putExtra(DiaryActivityNewOld.WantToDo,0);
        context.startActivity(intent);
    }

    /**
     * Launches with a WantToDo value; WANT_CAMERA or WANT_Water starts that action once the screen
     * is built.
     */
    public static void jumpIntoDiaryActivity(Context context,long timeToCreate,
                                             String diaryName, String diaryPicPath ,boolean isJinianbei,int wantToDo) {
        Intent intent=new Intent(context,DiaryActivityNewOld.class);
        intent.putExtra(CREATE_TIME,timeToCreate);
        intent.putExtra(TITLE_NAME,diaryName);
        intent.putExtra(FENGMIAN_PATH,diaryPicPath);
        intent.putExtra(CREATE_IS_JINIANBEI,isJinianbei);
        intent.putExtra(DiaryActivityNewOld.WantToDo,wantToDo);
        context.startActivity(intent);
    }


    @Override
    public void chooseTextView(final long diaryContentCreateTime, final int contentPosition) {
        // The content string is removed on confirm, but it is not saved here. It reaches the cache
        // on the next saveDiary, for example the one in onDestroy.
        new AlertDialog.Builder(this).setTitle("您要删除这条记录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        for (DiaryContentBean diaryContentBean : mDiaryList) {
                            if (diaryContentBean.getmCreateTime() == diaryContentCreateTime) {
                                // Only the first entry with the matching creation time is changed;
                                // the break stops the scan.
                                diaryContentBean.getmContents().remove(contentPosition);
                                break;
                            }
                        }
                        mContentAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    // The list is refreshed on cancel as well, so the row is redrawn even though
                    // the data did not change.
                    mContentAdapter.notifyDataSetChanged();
                }
            }
        }).show();
    }

    public void clickImage(boolean isTakePhotoOrNot, boolean takeFirstOrAlbum) {
        // The camera path needs both storage-read and camera permission, while the gallery path
        // needs storage-read only. Missing permission only adds an explanation dialog, and the
        // picker opens after the user acknowledges it.
        if (takeFirstOrAlbum || isTakePhotoOrNot) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                addNewDiaryImageAndCamera(isTakePhotoOrNot);
            } else {
                new android.app.AlertDialog.Builder(this).setMessage(R.string.quqnxianshuoming2).setPositiveButton("我知道了", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                addNewDiaryImageAndCamera(isTakePhotoOrNot);
                            }
                        }).show();
            }
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                addNewDiaryImageAndCamera(false);
            } else {
                new android.app.AlertDialog.Builder(this).setMessage(R.string.quqnxianshuoming).setPositiveButton("我知道了", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                addNewDiaryImageAndCamera(false);
                            }
                        }).show();
            }
        }
    }

}
