/*
 * Shows one diary and lets the user add pages to it. Saved pages are loaded from two caches under
 * the diary's creation time and listed. New pages are composed in an edit area: a picked gallery
 * image or a snapshot of typed text is placed on a TouchImageViewNew. Each finished layer is
 * flattened into bgCachView. On save, the whole container is captured as a PNG page. The control
 * path runs addNewDiary, then onActivityResult or the text-input confirm, then createEditView,
 * then the overlay's done callback, then createADiary, and ends in closeDiary, which resets the
 * edit state. mDiaryList is the single list shared by the adapter and the cache writes.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import diary.growup.plant.duorou.com.plantgrowupdiary.R;
import diary.growup.plant.duorou.com.plantgrowupdiary.adapter.DiarySavedAdapter;
import diary.growup.plant.duorou.com.plantgrowupdiary.bean.DiaryContentSaveBean;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.BitmapUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.CacheUtil;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.CacheUtilNew;
import diary.growup.plant.duorou.com.plantgrowupdiary.utils.FileUtils;
import diary.growup.plant.duorou.com.plantgrowupdiary.widget.TouchImageViewNew;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiaryActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTitleView;
    private LinearLayout mDiaryContianer;  //日记容器
    private View mAddDiaryView;  //添加内容的按钮
    private View mEmptyAddView;  //没有内容时候的按钮
    private RecyclerView mSavedRecycle;   //已经保存的内容列表
    private FrameLayout mDiaryEditContainer;  //编辑日记的容器
    private ImageView bgCachView;  //背景的缓存
    private View mInputContainer;  //输入文字的容器
    private EditText mInputEditTrue;   //输入文字的编辑控件
    private TextView mInputEdit;  //显示文字的控件
    private View mAddTextView;  //添加文字的按钮
    private View mOkView;  //完成编辑图片的确定按钮
    private View mCancelView;  //完成编辑图片的取消按钮
    private View mTextInputCancel;  //输入文字的取消按钮
    private View mTextInputDone;  //输入文字的确定按钮
    private View mEditViewContainer; //编辑图片的容器
    private View mBackView;  //返回按钮
    private DiarySavedAdapter mSaveAdapter;
    private String mDiaryName;
    private String mFengmianPath;
    private long mCreateTime;  //创建时间，保存到缓存的key
    /**
     * Passed to the adapter in initView and again after each save. It is also the object written
     * to CacheUtilNew, so it must hold only DiaryContentSaveBean items.
     */
    private ArrayList<DiaryContentSaveBean> mDiaryList;
    /**
     * Null until the first createEditView call, which creates it and adds it to
     * mDiaryEditContainer. Later calls reuse it, which is why closeDiary checks it for null.
     */
    private TouchImageViewNew touchImageViewNew;
    /**
     * Intent extra keys read in initData. When CREATE_TIME is absent, the current time becomes the
     * cache key, so the diary is opened under a new key.
     */
    public static final String TITLE_NAME = "name";
    public static final String CREATE_TIME = "time";
    public static final String FENGMIAN_PATH = "fengmianpath";

    /**
     * initData must run before initView, because initView reads mDiaryName and the size of
     * mDiaryList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        initData();
        initView();
    }

    /**
     * Merges pages stored under String.valueOf(mCreateTime) in CacheUtilNew and CacheUtil. If both
     * are null, the list starts empty. If only one exists, that list is used. If both exist, the
     * CacheUtil pages are appended after the CacheUtilNew pages: 2 new pages and 1 old page give 3
     * pages, with the old one last. The casts assume each cache stored an
     * ArrayList<DiaryContentSaveBean>.
     */
    private void initData() {
        mCreateTime = getIntent().getLongExtra(CREATE_TIME,System.currentTimeMillis());
        mDiaryName = getIntent().getStringExtra(TITLE_NAME);
        mFengmianPath = getIntent().getStringExtra(FENGMIAN_PATH);
        mDiaryList = (ArrayList<DiaryContentSaveBean>)CacheUtilNew.get(this).getAsObject(String.valueOf(mCreateTime));

        ArrayList<DiaryContentSaveBean> diaryOldList = (ArrayList<DiaryContentSaveBean>)CacheUtil.get(this).getAsObject(String.valueOf(mCreateTime));
        if (mDiaryList == null) {
            if(diaryOldList == null) {
                mDiaryList = new ArrayList<>();
            } else {
                mDiaryList = diaryOldList;
            }
        } else {
            if(diaryOldList != null) {
                mDiaryList.addAll(diaryOldList);
            }
        }
    }

    private void initView() {
        mBackView = findViewById(R.id.icBack);
        mTitleView = findViewById(R.id.titleTv);
        mDiaryContianer = findViewById(R.id.diaryContainer);
        mAddDiaryView = findViewById(R.id.addDiaryView);
        mEmptyAddView = findViewById(R.id.daoruView);
        mSavedRecycle = findViewById(R.id.diaryFinishContainer);
        mDiaryEditContainer = findViewById(R.id.diaryEditContainer);
        bgCachView = findViewById(R.id.bgCacheView);
        mInputContainer = findViewById(R.id.input_text_container);
        mInputEditTrue = findViewById(R.id.text_edit_input_true);
        mInputEdit = findViewById(R.id.text_edit_input);
        mAddTextView = findViewById(R.id.addTextView);
        mOkView = findViewById(R.id.okView);
        mCancelView = findViewById(R.id.cancelView);
        mTextInputCancel = findViewById(R.id.input_cancel);
        mTextInputDone = findViewById(R.id.input_ok);
        mEditViewContainer = findViewById(R.id.editViewContainer);
        mTitleView.setText(mDiaryName);

        // With no pages, only the empty-state add button is shown. Otherwise the list container is
        // shown and the edit area stays hidden until an image or text is placed.
        if(mDiaryList.size() == 0) {
            mDiaryContianer.setVisibility(View.GONE);
            mEmptyAddView.setVisibility(View.VISIBLE);
        } else {
            mDiaryContianer.setVisibility(View.VISIBLE);
            mEditViewContainer.setVisibility(View.GONE);
            mEmptyAddView.setVisibility(View.GONE);
        }

        mSaveAdapter = new DiarySavedAdapter();
        mSavedRecycle.setLayoutManager(new LinearLayoutManager(this));

        mSaveAdapter.setData(mDiaryList);
        mSavedRecycle.setAdapter(mSaveAdapter);

        mBackView.setOnClickListener(this);
        mEmptyAddView.setOnClickListener(this);
        mAddDiaryView.setOnClickListener(this);
        mOkView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mAddTextView.setOnClickListener(this);
        mTextInputCancel.setOnClickListener(this);
        mTextInputDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both add buttons lead to the same picker; they differ only in which one is visible for
        // an empty or non-empty diary.
        if(id == R.id.icBack) {   //点击返回按钮
            finishDiaryActivity();
        } else if (id == R.id.addDiaryView) {  //添加新的内容
            addNewDiary();
        }  else if (id == R.id.daoruView) {  //添加新的内容（没有图片的时候）
            addNewDiary();
        } else if (id == R.id.okView) { //确定创建新的图片
            createADiary();
        } else if (id == R.id.cancelView) { //取消创建新的图片
            closeDiary();
        } else if (id == R.id.addTextView) {  //添加文字
            showEditTextDialog();
        } else if (id == R.id.input_ok) {    //点击确定按钮
            // Blank input is ignored and the input panel stays open.
            if(TextUtils.isEmpty(mInputEditTrue.getText())) {
                return;
            }
            // The typed text is copied into the display TextView, and that TextView, not the
            // EditText, is what gets rendered to a bitmap.
            mInputEditTrue.setVisibility(View.INVISIBLE);
            mInputEdit.setText(mInputEditTrue.getText());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if( imm !=  null){
                imm.hideSoftInputFromWindow(mInputEditTrue.getWindowToken(), 0);
            }

            // The snapshot runs 50 ms later, on the main thread, after the setText and keyboard
            // hide above have been posted.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    Bitmap editTextBitmap = BitmapUtil.getViewBitmap(mInputEdit);
                    if(editTextBitmap != null) {
                        createEditView(editTextBitmap);
                    } else {
                        Log.e("aaaaaa","bitmap null");
                    }

                    // The input panel is hidden whether or not a bitmap was produced.
                    mInputContainer.setVisibility(View.INVISIBLE);
                }
            },50);

        }  else if (id == R.id.input_cancel) {  //点击取消按钮
            // Cancel only hides the panel; mInputEdit keeps whatever text it last displayed.
            mInputContainer.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Asks before saving. 保存 captures and stores the page. 取消 only dismisses the dialog and leaves
     * the edit in place. 不保存 discards the edit through closeDiary.
     */
    private void createADiary() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(DiaryActivity.this);
        dialog.setTitle("保存这篇日记吗？");
        dialog.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The PNG goes into the directory from FileUtils. It is named by the current
                // millis, and the bean stores the same millis, so the file name and the bean time
                // match.
                String path = FileUtils.getDiskFileDir(DiaryActivity.this);
                String drawPath = path + "/";
                // Captures whatever mDiaryEditContainer currently draws, meaning the flattened
                // layers and any overlay still shown, as the page image.
                mDiaryEditContainer.setDrawingCacheEnabled(true);
                mDiaryEditContainer.buildDrawingCache();
                Bitmap bm = mDiaryEditContainer.getDrawingCache();
                long time = System.currentTimeMillis();
                String name = String.valueOf(time);
                File file = BitmapUtil.saveEditBitmapPng(bm, drawPath, name);
                mDiaryList.add(new DiaryContentSaveBean(file.getPath(),time));
                // The full list is written to CacheUtilNew, including pages merged in from
                // CacheUtil, which then no longer keeps them, so they are not merged in again.
                CacheUtilNew.get(DiaryActivity.this).put(String.valueOf(mCreateTime),mDiaryList);
                CacheUtil.get(DiaryActivity.this).remove(String.valueOf(mCreateTime));
                mSaveAdapter.setData(mDiaryList);
                mSaveAdapter.notifyDataSetChanged();
                mDiaryEditContainer.setVisibility(View.GONE);
                // Leaves edit mode as 不保存 does, so the next page starts from a clear background
                // and overlay.
                closeDiary();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNeutralButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                closeDiary();
            }
        });
        dialog.show();
    }

    /**
     * Leaves edit mode. With an empty list it returns to the empty-state button; otherwise it
     * hides the edit area and re-shows the add button that addNewDiary hid. It also clears the
     * flattened background and the overlay bitmap, so the next page starts blank.
     */
    private void closeDiary() {
        if(mDiaryList.size() == 0) {
            mDiaryContianer.setVisibility(View.GONE);
            mEmptyAddView.setVisibility(View.VISIBLE);
        } else {
            mEditViewContainer.setVisibility(View.GONE);
            mAddDiaryView.setVisibility(View.VISIBLE);
            mEmptyAddView.setVisibility(View.GONE);
        }
        bgCachView.setImageBitmap(null);
        if (touchImageViewNew != null) {
            touchImageViewNew.setTattooBitmap(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as backing out of the picker, goes through closeDiary so the
        // hidden add button comes back.
        if (resultCode != RESULT_OK) {
            closeDiary();
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
            // Only the first item is used; the picker is limited to one selection.
            LocalMedia media = mList.get(0);
            if(media == null) return;
            // Path priority is the compressed file, then the cropped file, then the original. With
            // compress(true) set, a compressed item uses getCompressPath even if it was also
            // cropped.
            String path = "";
            if(media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                if(media.isCut()) {
                    path = media.getCutPath();
                } else {
                    path = media.getPath();
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            createEditView(bitmap);
        }
    }

    /**
     * Shows the edit panes and puts the bitmap on the overlay view, creating that view on the
     * first call and replacing its bitmap afterwards. The listener is set again on each call. When
     * done is pressed, editing is turned off, the container is drawn into bgCachView, and the
     * overlay is cleared. The placed layer thus becomes part of the background, and the next image
     * or text lands on top of it.
     */
    private void createEditView(Bitmap bitmap) {
        mEditViewContainer.setVisibility(View.VISIBLE);
        mDiaryContianer.setVisibility(View.VISIBLE);
        mDiaryEditContainer.setVisibility(View.VISIBLE);
        if(touchImageViewNew == null) {
            touchImageViewNew = new TouchImageViewNew(DiaryActivity.this, bitmap);
            mDiaryEditContainer.addView(touchImageViewNew);
        } else {
            touchImageViewNew.setTattooBitmap(bitmap);
        }
        touchImageViewNew.setEditable(true);
        touchImageViewNew.setListener(new TouchImageViewNew.ClickDoneBtnListener() {
            @Override
            public void clickDone(Bitmap outBitmap) {
                touchImageViewNew.setEditable(false);
                drawBgCache(mDiaryEditContainer,bgCachView);
                touchImageViewNew.setTattooBitmap(null);
            }
        });
    }

    /**
     * Copies the view's drawing cache into a separate mutable bitmap, so the ImageView holds its
     * own pixels rather than the cache that the next buildDrawingCache call may overwrite.
     */
    private void drawBgCache(View viewMain, ImageView image) {
        viewMain.setDrawingCacheEnabled(true);
        viewMain.buildDrawingCache();
        Bitmap bitmap = viewMain.getDrawingCache();
        Bitmap bit = bitmap.copy(bitmap.getConfig(), true);
        image.setVisibility(View.VISIBLE);
        image.setImageBitmap(bit);
    }

    private void showEditTextDialog() {
        // Re-shows the EditText that the previous confirm hid.
        mInputEditTrue.setVisibility(View.VISIBLE);
        mInputContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the add button, which closeDiary or a cancelled result restores. It then opens a
     * single-image gallery with a camera option, a 1:1 free-style crop and compression. The result
     * returns to onActivityResult with CHOOSE_REQUEST.
     */
    private void addNewDiary() {
        mAddDiaryView.setVisibility(View.GONE);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The back icon behaves exactly like the system back action.
     */
    private void finishDiaryActivity() {
        onBackPressed();
    }
}
