/*
 * Shows one diary as a scrolling list of dated entries (DaoDiaryContentBean) loaded by the diary's
 * creation time; only the last entry, today's, can be edited. Toolbar clicks add images through
 * PictureSelector, fixed activity labels through addSomething, or a note through AddNoteDialog.
 * Each change mutates the entry, refreshes the adapter and persists through saveDiary and then
 * saveDiaryList, which inserts today's entry once and updates it afterwards. Renames, deletion and
 * the move to jinianbei are posted on EventBus. The picker target (mCurrentTime,
 * mChooseImageIndex) must be set before the picker opens, because onActivityResult reads it.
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

import diary.growup.plant.duorou.com.plantgrowupdiary.DuoRouGrowUpApp;
import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.DiaryContentAdapter;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.CameraImagePathEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ClickNoteEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.ColorBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DaoDiaryContentBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.GlideEngine;
import diary.growup.plant.duorou.com.plantgrowupdiary.dialog.AddNoteDialog;
import diary.growup.plant.duorou.com.plantgrowupdiary.dialog.CreateDiaryDialog;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.DeleteDiaryEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.DiaryChangeEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.event.IntoJinianbeiDiaryEvent;
import diary.growup.plant.duorou.com.plantgrowupdiary.greendao.DiaryContentDaoManager;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.ColorController;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.DateUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.FileUtils;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.GlideRoundTransform;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for every toolbar view, and as the adapter's image and text
 * callback, so taps on list items arrive in chooseImage and chooseTextView.
 */
public class DiaryActivityNew extends AppCompatActivity implements View.OnClickListener, DiaryContentAdapter.ImageChooseListener, DiaryContentAdapter.ContentsChooseListener {

    /**
     * Keys for the Intent extras read in initData and written by the two jumpIntoDiaryActivity
     * overloads.
     */
    public static final String CREATE_TIME = "time";
    public static final String TITLE_NAME = "name";
    public static final String FENGMIAN_PATH = "fengmianpath";
    public static final String CREATE_IS_JINIANBEI = "is_jinianbei";
    public static final String WantToDo = "want_to_do";
    /**
     * Values for the WantToDo extra: onCreate turns WANT_Water into a click on the water button
     * and WANT_CAMERA into a click on the camera button; any other value, such as the 0 passed by
     * default, triggers nothing.
     */
    public static final int WANT_Water = 200;
    public static final int WANT_CAMERA = 201;

    /**
     * Identifies the whole diary: it is the show id used to load entries from the DAO, the diary
     * id stored in new entries, and the id carried by every posted event.
     */
    private long mCreateTime;
    private String mDiaryName;
    private String mFengmianPath;

    private int mIsWantToDo;

    private View mChangeDiaryView;
    private TextView mTitleView;
    private View mAddCameraView;
    private View mAddImageView;
    private View mAddWaterView;
    private View mAddShiFeiView;
    private View mAddNoteView;
    private View mDeleteView;

    private View mIntoJinianbeiView;

    private View mShowPhotoContainer;
    private PhotoView mPhotoView;
    private View mPhotoBackView;
    private View mChangeImageView;

    private View mZhuoChongView;
    private View mHuanPenView;

    private View mTitleContainer;
    private View mBackView;

    /**
     * Target of the next picker result. mCurrentTime selects the entry by its creation time, and
     * mChooseImageIndex is the slot in its image list: an existing slot means replace, and a value
     * equal to the list size means append.
     */
    private long mCurrentTime;
    private int mChooseImageIndex;


    private RecyclerView mDiaryRecycle;
    private DiaryContentAdapter mContentAdapter;
    /**
     * Entries in DAO order; the last element is the only editable one. Outside jinianbei mode,
     * initData always leaves at least one element here.
     */
    private List<DaoDiaryContentBean> mDiaryList;

    private View mDongzuoContainer;
    /**
     * True once the last entry exists in the database; false while it is still a placeholder
     * created in memory by initData, which the first save has to insert.
     */
    private boolean isUpdateDiary = false;

    private boolean mIsInJinianbei;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView because initView hands mDiaryList to the adapter, and
        // jumpToLastNote needs the RecyclerView that initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_new);
        initData();
        initView();
        jumpToLastNote();
        // performClick goes through onClick, so the nine-image check and the permission dialog
        // still apply to the automatic action.
        if (mIsWantToDo == WANT_CAMERA) {
            mAddCameraView.performClick();
        } else if (mIsWantToDo == WANT_Water) {
            mAddWaterView.performClick();
        }
        // The guard stops a second registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DuoRouGrowUpApp.intoDiaryTimes++;
    }




    private void initData() {
        // If the extra is missing, the current time is used, so no stored entries match and a
        // fresh placeholder is created.
        mCreateTime = getIntent().getLongExtra(CREATE_TIME, System.currentTimeMillis());
        mDiaryName = getIntent().getStringExtra(TITLE_NAME);
        mFengmianPath = getIntent().getStringExtra(FENGMIAN_PATH);
        mIsInJinianbei = getIntent().getBooleanExtra(CREATE_IS_JINIANBEI, false);
        mIsWantToDo = getIntent().getIntExtra(WantToDo, 0);
        mDiaryList = DiaryContentDaoManager.getInstance().getBeanByDiaryShowId(mCreateTime);

        // In jinianbei mode the list is left exactly as loaded and no placeholder is added, so
        // nothing new can be written for today.
        if (!mIsInJinianbei) {
            // With no stored entries, a placeholder is created for today: empty image and content
            // lists, an empty note, the current time as its own creation time and mCreateTime as
            // its diary.
            if (mDiaryList == null || mDiaryList.size() == 0) {
                mDiaryList = new ArrayList<>();
                DaoDiaryContentBean bean = new DaoDiaryContentBean(new ArrayList<String>(), System.currentTimeMillis(), mCreateTime, new ArrayList<String>(), "");
                mDiaryList.add(bean);
            } else {
                DaoDiaryContentBean lastBean = mDiaryList.get(mDiaryList.size() - 1);
                // A nonzero day difference means the last stored entry is from another day, so a
                // new placeholder is appended for today. A difference of 0 means today's entry
                // already exists, so it is reused and marked as stored.
                long mDayDiff = DateUtil.getDayDiff(new Date(lastBean.getmCreateTime()), new Date(System.currentTimeMillis()));
                if (mDayDiff != 0) {
                    DaoDiaryContentBean bean = new DaoDiaryContentBean(new ArrayList<String>(), System.currentTimeMillis(), mCreateTime, new ArrayList<String>(), "");
                    mDiaryList.add(bean);
                } else {
                    isUpdateDiary = true;
                }
            }
        }

    }


    /**
     * Example: for a new placeholder, the first water click matches the last entry's time with the
     * flag false and inserts it; a second action on the same entry then takes the update branch.
     * Beans from earlier days never match the last entry's time, so they are always updated.
     */
    public void saveDiaryList(DaoDiaryContentBean bean) {
        DaoDiaryContentBean lastBean = mDiaryList.get(mDiaryList.size() - 1);
        // only today's entry is inserted once, everything else is an update
        if (bean.getmCreateTime() == lastBean.getmCreateTime() && !isUpdateDiary) {
            DiaryContentDaoManager.getInstance().storageDaoBean(bean);
            // Setting the flag here is what prevents a second insert of the same entry on the next
            // save.
            isUpdateDiary = true;
        } else {
            DiaryContentDaoManager.getInstance().UpdateDaoBean(bean);
        }
    }

    private void initView() {
        mBackView = findViewById(R.id.icBack);
        mTitleView = findViewById(R.id.titleTv);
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
        mPhotoView = findViewById(R.id.photoView);
        mPhotoBackView = findViewById(R.id.photoBackView);
        // Closes the full-screen photo preview opened by chooseImage without leaving the activity.
        mPhotoBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPhotoContainer.setVisibility(View.GONE);
            }
        });

        // Each of these goes through onClick, which dispatches on the view id.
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
        mContentAdapter = new DiaryContentAdapter();
        mDiaryRecycle.setLayoutManager(new LinearLayoutManager(this));
        mDiaryRecycle.setAdapter(mContentAdapter);

        mContentAdapter.setData(mDiaryList);
        // Taps on images and on content lines in the list come back through these two listeners.
        mContentAdapter.setImageChooseListener(this);
        mContentAdapter.setTextViewChooseListener(this);
        mContentAdapter.setIsJinianbei(mIsInJinianbei);
        // Jinianbei mode hides the action bar and the cover button and makes the title
        // unclickable, so the entries can only be viewed.
        if (mIsInJinianbei) {
            changeToIsOrNotJinianbei(true);
        } else {
            changeTheLastBean();
        }

        // Runs after changeToIsOrNotJinianbei, so the theme's titleColor replaces the title
        // container background set there; only the status bar keeps the jinianbei color.
        initColor();
    }

    private void initColor() {
        // Both bars take the title color of the color scheme currently selected in
        // ColorController.
        ColorBean colorBean = ColorController.getInstance().getCurrentColor();
        mTitleContainer.setBackgroundColor(colorBean.titleColor);
        mDongzuoContainer.setBackgroundColor(colorBean.titleColor);
    }

    private void changeTheLastBean() {
        ViewTreeObserver vto = mTitleContainer.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

    }

    /**
     * Shows or hides the editing controls as one group; the status bar color changes only in the
     * jinianbei branch.
     */
    private void changeToIsOrNotJinianbei(boolean isJinianbei) {
        mDongzuoContainer.setVisibility(isJinianbei ? View.GONE : View.VISIBLE);
        mChangeDiaryView.setVisibility(isJinianbei ? View.GONE : View.VISIBLE);
        mTitleView.setClickable(!isJinianbei);

        if (isJinianbei) {
            mTitleContainer.setBackgroundColor(getResources().getColor(R.color.shimmer_color));
            ViewUtil.setStatusBarColor(this, getResources().getColor(R.color.shimmer_color));
        } else {
            mTitleContainer.setBackgroundColor(getResources().getColor(R.color.color_main));
        }
    }


    @Override
    public void onClick(View v) {
        // Every case works on the last entry or on the diary as a whole; earlier entries are
        // reached only through the adapter callbacks.
        switch (v.getId()) {
            case R.id.icBack:
                finishDiaryActivity();
                break;
            case R.id.change_diary_view: //修改日记封面
            // Tapping the title opens the same dialog as the cover button.
            case R.id.titleTv:
                changeDiaryFengmian();
                break;
            // Below nine images, the target is set to append to today's entry and the picker opens
            // with a camera tile; the camera permission is checked as well.
            case R.id.add_camera_view:
                if (canAddImage(mDiaryList.get(mDiaryList.size() - 1))) {
                    setCurrentTimeAndImageIndex(mDiaryList.get(mDiaryList.size() - 1));
                    clickImage(true, true);
                } else {
                    showImageCountEnoughToast();
                }

                break;
            // Same append target, but the picker has no camera tile, so clickImage checks only
            // storage read permission.
            case R.id.add_image_view:
                if (canAddImage(mDiaryList.get(mDiaryList.size() - 1))) {
                    setCurrentTimeAndImageIndex(mDiaryList.get(mDiaryList.size() - 1));
                    clickImage(false, false);
                } else {
                    showImageCountEnoughToast();
                }
                break;
            // Each action records a fixed label in today's content list; addSomething rejects a
            // label that is already there.
            case R.id.add_water_view:
                addSomething("已浇水");
                break;
            case R.id.add_shi_fei_view:
                addSomething("已施肥");
                break;
            case R.id.add_zhuochong_view:
                addSomething("已捉虫");
                break;
            case R.id.add_huanpen_view:
                addSomething("已换盆");
                break;
            case R.id.add_note_view:
                showEditTextDialog();
                break;
            case R.id.delete_view:
                deleteThisDiary();
                break;
            case R.id.intoJinianbei:
                intoJinianbei();
                break;
        }
        // Runs after every action, so the list ends on today's entry even when the action only
        // opened a dialog.
        jumpToLastNote();
    }

    private void jumpToLastNote() {
        mDiaryRecycle.scrollToPosition(mDiaryList.size() - 1);
    }

    /**
     * After confirmation, the event carries mCreateTime so that listeners can move this diary. The
     * screen stays open but switches to read-only through mIsInJinianbei and
     * changeToIsOrNotJinianbei.
     */
    private void intoJinianbei() {
        new AlertDialog.Builder(this)
                .setTitle("您要将这篇日记加入到纪念碑吗？")
                .setMessage("加入纪念碑意味着这篇日记不再继续记录，不能在继续编辑修改并且在日记列表界面将不再可见，您可以去“我的”界面中“我的纪念碑”中去再次查看这篇日记。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new IntoJinianbeiDiaryEvent(mCreateTime));
                        mIsInJinianbei = true;
                        changeToIsOrNotJinianbei(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    private void showImageCountEnoughToast() {
        Toast.makeText(this, "每天加入的图片最多9张哦!", Toast.LENGTH_LONG).show();
    }

    /**
     * Caps images per entry at nine: 8 images returns true and 9 returns false.
     */
    private boolean canAddImage(DaoDiaryContentBean bean) {
        return bean.getImagePaths().size() < 9;
    }

    /**
     * The index is the current image count, so the picked image is appended. Example: with 3
     * images the index is 3, and onActivityResult inserts at position 3.
     */
    private void setCurrentTimeAndImageIndex(DaoDiaryContentBean bean) {
        mCurrentTime = bean.getmCreateTime();
        mChooseImageIndex = bean.getImagePaths().size();
    }


    /**
     * The event carries the entry list to its listeners. If the last entry is an unsaved
     * placeholder (isUpdateDiary false), it is removed first so the list holds only stored
     * entries. The screen then closes through the back path.
     */
    private void deleteThisDiary() {
        new AlertDialog.Builder(this)
                .setTitle("您要删除整篇日记吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteDiaryEvent event = new DeleteDiaryEvent(mCreateTime);
                        if (isUpdateDiary) {
                            event.list = mDiaryList;
                        } else {
                            if (mDiaryList.size() > 0) {
                                mDiaryList.remove(mDiaryList.size() - 1);
                                event.list = mDiaryList;
                            }
                        }
                        EventBus.getDefault().post(event);
                        finishDiaryActivity();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Works only on today's entry; a null content list is replaced by an empty one so contains and
     * add cannot fail.
     */
    private void addSomething(String message) {
        DaoDiaryContentBean lastBean = mDiaryList.get(mDiaryList.size() - 1);
        if (lastBean.getmContents() == null) {
            lastBean.setmContents(new ArrayList<>());
        }
        // contains compares by equals, so tapping the same action twice on one day records it once
        // and shows a toast instead.
        if (lastBean.getmContents().contains(message)) {
            Toast.makeText(this, "”" + message + "”" + "已记录，无需重复记录", Toast.LENGTH_LONG).show();
            return;
        } else {
            lastBean.getmContents().add(message);
        }
        mContentAdapter.notifyDataSetChanged();
        saveDiary(lastBean);
    }

    /**
     * The dialog is prefilled with the current name and cover. On confirm, the new values are kept
     * here, posted together with mCreateTime so other screens can update, and the title text is
     * replaced.
     */
    public void changeDiaryFengmian() {
        CreateDiaryDialog dialog = CreateDiaryDialog.newInstance(DiaryActivityNew.this, mDiaryName, mFengmianPath, new CreateDiaryDialog.DialogBtnClickListener() {
            @Override
            public void creatTab(String name, String fengmianPath) {
                mDiaryName = name;
                mFengmianPath = fengmianPath;
                DiaryChangeEvent event = new DiaryChangeEvent(mFengmianPath, mCreateTime, mDiaryName);
                EventBus.getDefault().post(event);
                mTitleView.setText(name);
            }
        });
        dialog.show();
    }

    private void createADiary() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("保存这篇日记吗？");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                createADiary();
            }
        });
        builder.show();
    }

    private void closeDiary() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> selectList;
        // Only RESULT_OK results are processed; any other result code takes the default branch.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // CHOOSE_REQUEST comes from the gallery and camera pickers on this screen and
                    // puts the image into an entry. IMAGE_FOR_CREATE_DIARY_CODE only forwards the
                    // path as a CameraImagePathEvent.
                    case PictureConfig.CHOOSE_REQUEST:
                    case CreateDiaryDialog.IMAGE_FOR_CREATE_DIARY_CODE:
                        // The picker runs in single-selection mode, so only the first selected
                        // item is used.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        final LocalMedia media = selectList.get(0);
                        if (media == null) {
                            return;
                        }
                        String path;
                        // Prefers the compressed file, then the cropped file, then the original
                        // path.
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            if (media.isCut()) {
                                path = media.getCutPath();
                            } else {
                                path = media.getPath();
                            }
                        }
                        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                            // Finds the entry whose creation time matches the recorded target.
                            // Example with 4 images: a replace at index 1 removes slot 1 and
                            // inserts at 1, leaving 4; an append at index 4 inserts at the end,
                            // giving 5.
                            for (int i = 0; i < mDiaryList.size(); i++) {
                                if (mCurrentTime == mDiaryList.get(i).getmCreateTime()) {
                                    if (mDiaryList.get(i).getImagePaths() == null) {
                                        mDiaryList.get(i).setImagePaths(new ArrayList<String>());
                                    }
                                    if (mChooseImageIndex < mDiaryList.get(i).getImagePaths().size()) {
                                        mDiaryList.get(i).getImagePaths().remove(mChooseImageIndex);
                                        // Only a replacement comes from the open preview, so the
                                        // preview also loads the new image.
                                        Glide.with(this)
                                                .load(path)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .transform(new GlideRoundTransform(this))
                                                .into(mPhotoView);

                                    }
                                    // The add happens in both cases: after the removal it refills
                                    // the same slot, otherwise it appends at the recorded index.
                                    mDiaryList.get(i).getImagePaths().add(mChooseImageIndex, path);
                                    DaoDiaryContentBean bean = mDiaryList.get(i);
                                    saveDiary(bean);
                                }

                            }
                            mContentAdapter.notifyDataSetChanged();
                        } else if (requestCode == CreateDiaryDialog.IMAGE_FOR_CREATE_DIARY_CODE) {
                            EventBus.getDefault().post(new CameraImagePathEvent(path));
                        }
                        break;
                }
                // After any successful pick the preview overlay is closed, so the replaced image
                // shows in the list.
                mShowPhotoContainer.setVisibility(View.GONE);
                break;
            default:
                closeDiary();
        }
    }


    /**
     * Does nothing when the list is empty. Null content and image lists on both the saved bean and
     * the last bean are replaced with empty ones before saveDiaryList decides between insert and
     * update.
     */
    private void saveDiary(DaoDiaryContentBean bean) {
        if (mDiaryList.size() == 0) {
            return;
        }
        DaoDiaryContentBean lastBean = mDiaryList.get(mDiaryList.size() - 1);
        if (bean.getmContents() == null) {
            bean.setmContents(new ArrayList<>());
        }
        if (lastBean.getmContents() == null) {
            lastBean.setmContents(new ArrayList<>());
        }
        if (bean.getImagePaths() == null) {
            bean.setImagePaths(new ArrayList<>());
        }
        if (lastBean.getImagePaths() == null) {
            lastBean.setImagePaths(new ArrayList<>());
        }
        saveDiaryList(bean);
    }

    private void drawBgCache(View view, ImageView imageView) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Bitmap b = bitmap.copy(bitmap.getConfig(), true);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(b);
    }

    /**
     * The dialog is prefilled with today's note. The callback captures today's entry as it was
     * when the dialog opened, replaces its note, refreshes the list and saves.
     */
    private void showEditTextDialog() {
        DaoDiaryContentBean lastBean = mDiaryList.get(mDiaryList.size() - 1);
        AddNoteDialog dialog = AddNoteDialog.newInstance(this, new AddNoteDialog.DialogBtnClickListener() {
            @Override
            public void addNote(String noteMessage) {
                lastBean.setNote(noteMessage);
                mContentAdapter.notifyDataSetChanged();
                saveDiary(lastBean);
            }
        }, lastBean.getNote());
        dialog.show();
    }

    /**
     * Lets another component, such as a tap on a note in the list, open the same note editor by
     * posting a ClickNoteEvent.
     */
    @Subscribe
    public void ClickNoteView(ClickNoteEvent event) {
        showEditTextDialog();
    }

    @Override
    protected void onDestroy() {
        // If today's entry ends up with no labels, no images and an empty or null note, it is
        // deleted from the database, so opening a diary without writing anything leaves no blank
        // stored entry.
        if (mDiaryList.size() != 0) {
            DaoDiaryContentBean lastBean = mDiaryList.get(mDiaryList.size() - 1);
            if (lastBean.getmContents() == null) {
                lastBean.setmContents(new ArrayList<>());
            }
            if (lastBean.getImagePaths() == null) {
                lastBean.setImagePaths(new ArrayList<>());
            }
            if (lastBean.getImagePaths() == null) {
                lastBean.setImagePaths(new ArrayList<String>());
            }
            if (lastBean.getmContents().size() == 0 && lastBean.getImagePaths().size() == 0 && (lastBean.getNote() == null || lastBean.getNote().length() == 0)) {
                DiaryContentDaoManager.getInstance().deleteDaoBean(lastBean);
            }
        }

        // Unregisters before super.onDestroy so that no further events are delivered to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Opens the gallery for a single image, optionally with a camera tile, and returns it under
     * request CHOOSE_REQUEST. The target entry and position must already be in mCurrentTime and
     * mChooseImageIndex.
     */
    private void addNewDiaryImageAndCamera(boolean isCamera) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(isCamera)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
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

    private void addCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)
                .imageFormat(".png")                   // 拍照保存图片格式后缀,默认jpeg
                .setOutputCameraPath(FileUtils.getDiskFileDir(this) + "/")  // 自定义拍照保存路径,可不填
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Closing goes through onBackPressed, so if the photo overlay is open, the first call only
     * hides the overlay.
     */
    private void finishDiaryActivity() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The back key first closes the photo preview and only then leaves the screen.
        if (mShowPhotoContainer.getVisibility() == View.VISIBLE) {
            mShowPhotoContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the full-screen preview for the tapped image. The replace button appears only for
     * today's entry and outside jinianbei mode; its listener records the tapped entry and index,
     * so the picker result overwrites that slot instead of appending.
     */
    @Override
    public void chooseImage(final long currentTime, final int index, String path) {
        mShowPhotoContainer.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(this))
                .into(mPhotoView);
        if (mIsInJinianbei || currentTime != mDiaryList.get(mDiaryList.size() - 1).getmCreateTime()) {
            mChangeImageView.setVisibility(View.GONE);
        } else {
            mChangeImageView.setVisibility(View.VISIBLE);
        }
        mChangeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentTime = currentTime;
                mChooseImageIndex = index;
                addNewDiaryImageAndCamera(true);
            }
        });

    }

    /**
     * @param isFromJinianbei 从纪念碑进入
     */
    public static void jumpIntoDiaryActivity(Context mContext, long time, String name, String fengMianPath, boolean isFromJinianbei) {
        // Puts 0 in WantToDo, which matches neither action constant, so the diary opens without an
        // automatic action.
        Intent intent = new Intent(mContext, DiaryActivityNew.class);
        intent.putExtra(CREATE_TIME, time);
        intent.putExtra(TITLE_NAME, name);
        intent.putExtra(FENGMIAN_PATH, fengMianPath);
        intent.putExtra(CREATE_IS_JINIANBEI, isFromJinianbei);
        intent.putExtra(WantToDo, 0);
        mContext.startActivity(intent);
    }

    /**
     * Pass WANT_CAMERA or WANT_Water as isWantToDo to have onCreate trigger that button once the
     * screen is built.
     */
    public static void jumpIntoDiaryActivity(Context mContext, long time, String name, String fengMianPath, boolean isFromJinianbei, int isWantToDo) {
        Intent intent = new Intent(mContext, DiaryActivityNew.class);
        intent.putExtra(CREATE_TIME, time);
        intent.putExtra(TITLE_NAME, name);
        intent.putExtra(FENGMIAN_PATH, fengMianPath);
        intent.putExtra(CREATE_IS_JINIANBEI, isFromJinianbei);
        intent.putExtra(WantToDo, isWantToDo);
        mContext.startActivity(intent);
    }


    /**
     * Asks before deleting the content line at index from the entry with the given creation time;
     * the entry is then saved and the list refreshed.
     */
    @Override
    public void chooseTextView(long currentTime, int index) {
        final long finalCurrentTime = currentTime;
        final int finalIndex = index;
        new AlertDialog.Builder(this)
                .setTitle("您要删除这条记录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops at the first entry whose creation time matches, so only one entry
                        // is changed.
                        for (DaoDiaryContentBean bean : mDiaryList) {
                            if (bean.getmCreateTime() == finalCurrentTime) {
                                bean.getmContents().remove(finalIndex);
                                saveDiary(bean);
                                break;
                            }
                        }
                        mContentAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                            // The list is also refreshed on cancel.
                            mContentAdapter.notifyDataSetChanged();
                        }
                    }
                }).show();
    }


    /**
     * When a camera is involved (either flag), both storage read and camera permissions are
     * checked; otherwise only storage read. If a check fails, an explanation dialog is shown, and
     * the picker is opened once it is dismissed.
     */
    public void clickImage(final boolean isShowCamera, final boolean withCamera) {
        if (withCamera || isShowCamera) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                addNewDiaryImageAndCamera(isShowCamera);
            } else {
                new android.app.AlertDialog.Builder(this)
                        .setMessage(R.string.quqnxianshuoming2)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                addNewDiaryImageAndCamera(isShowCamera);
                            }
                        }).show();
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                addNewDiaryImageAndCamera(false);
            } else {
                new android.app.AlertDialog.Builder(this)
                        .setMessage(R.string.quqnxianshuoming)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                addNewDiaryImageAndCamera(false);
                            }
                        }).show();
            }
        }
    }

}
