/*
 * Feedback form where the user types text, attaches images in a three-column grid and submits;
 * below it, the server's replies to earlier feedback are listed. imagePaths holds the attached
 * images followed by one add-image slot at the end, and both the grid's clicks and the upload step
 * depend on that slot staying last. Submitting shows a loading dialog, uploads any images first,
 * then sends the text with the returned image URL; success closes the screen. Tapping a reply
 * marks it read on the server and opens its full text in a dialog.
 */
package cn.pribebex.dailyexpress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.AppApi;
import app.dialog.FeedbackDetailDialog;
import app.ui.dialog.LoadingUtil;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.AlbumSaver;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.TimeUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ImagePicker;
import cn.lanlelin.quicklibrary.utils.UriUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.FeedBackReplyListVo;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.ui.activity.base.BaseActivity;
import cn.pribebex.dailyexpress.ui.adapter.FeedbackDetailAdapter;
import cn.pribebex.dailyexpress.ui.adapter.FeedbackImageAdapter;

import com.zhang.library.adapter.callback.OnItemViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
    public RecyclerView messagesView;
    public EditText contentInput;
    public List<String> imagePaths;
    public TextView commitButton;

    public FeedbackImageAdapter imageAdapter;
    public FeedbackDetailAdapter detailAdapter;
    /**
     * Whether the text box holds any text; it alone decides whether the commit button is enabled.
     */
    public boolean hasText;

    public static void launch(Context ctx) {
        ctx.startActivity(new Intent(ctx, FeedbackActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        UiUtils.setTransparentStatusBar(activity);
        UiUtils.setStatusBarDarkMode(true, activity);
        initViews();
        loadReplies();
    }

    /**
     * If the response or its data is missing, the reply list is left untouched; errors are
     * ignored.
     */
    public final void loadReplies() {
        AppApi.getReplyList(context, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AppResponseDto responseDto = (AppResponseDto) response;
                if (responseDto == null || responseDto.data == null) return;

                List<FeedBackReplyListVo> list = ((PageResponseModel) responseDto.data).getList();
                showReplies(list);
            }

            @Override
            public void onErrorResponse(ResponseBean reason) {

            }
        });
    }

    /**
     * The first list creates the adapter and its click handling; later lists only replace the
     * adapter's data.
     */
    public final void showReplies(List<FeedBackReplyListVo> list) {
        if (detailAdapter == null) {
            detailAdapter = new FeedbackDetailAdapter(list);
            messagesView.setAdapter(detailAdapter);
            detailAdapter.setOnItemClickListener(new FeedbackDetailAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, FeedBackReplyListVo vo) {
                    // The read request runs in the background while the dialog opens at once with
                    // the reply's audit content.
                    markReplyRead(position, vo);
                    FeedbackDetailDialog.showDetail(activity, vo.auditContent);
                }
            });
        } else {
            detailAdapter.setData(list);
        }
    }

    public final void initViews() {
        DisplayUtils.fitStatusBar(findViewById(R.id.view_title));
        contentInput = (EditText) findViewById(R.id.et_content);
        commitButton = (TextView) findViewById(R.id.tv_commit);

        initImageList();

        findViewById(R.id.iv_back).setOnClickListener(this);
        // textWatcher is a field initialised when the activity is constructed, so it already
        // exists here even though it is declared further down.
        contentInput.addTextChangedListener(textWatcher);
        commitButton.setOnClickListener(this);

        messagesView = (RecyclerView) findViewById(R.id.rv_messages);
        messagesView.setLayoutManager(new LinearLayoutManager(context));
    }

    public final void initImageList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(ensureImageAdapter());

        // the empty entry is the "add image" slot
        imagePaths = new ArrayList<>();
        imagePaths.add("");
        ensureImageAdapter().getDataHolder().setDataList(imagePaths);
    }

    /**
     * Request code 1003 ties the picker's result to the case handled in onActivityResult.
     */
    public final void startImagePicker() {
        Intent intent = ImagePicker.createPickIntent();
        startActivityForResult(intent, 1003);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no Intent comes back, handling ends and no image is added.
        if (data == null) return;

        switch (requestCode) {
            case 1003:
                // The chosen Uri is turned into a file path, and that file is saved through
                // AlbumSaver under a tag built from the current time. The tag is what goes into
                // the image list.
                String path = UriUtils.getPath(activity, data.getData());
                String uniqueTag = TimeUtils.formatTimestamp(System.currentTimeMillis());
                AlbumSaver.saveImage(AlbumSaver.toFile(path), uniqueTag);
                addImage(uniqueTag);
                break;
        }
    }

    public final void addImage(String path) {
        // Empty paths are rejected so the add-image slot stays the only empty entry.
        if (TextUtils.isEmpty(path)) return;
        // insert before the "add image" slot
        int index = imagePaths.indexOf("");
        // With images [a, slot], index is 1, so adding b gives [a, b, slot].
        imagePaths.add(index, path);
        ensureImageAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_commit:
                submitFeedback();
                break;
        }
    }

    public final void submitFeedback() {
        LoadingUtil.show(activity, false);
        // The list always holds the slot, so a size above 1 means at least one image is attached.
        // For example, [a, slot] uploads first, while [slot] commits straight away with no image
        // URL.
        if (imagePaths.size() > 1) {
            uploadImages();
        } else {
            commitFeedback(null);
        }
    }

    /**
     * Sends the current text with the image URL, or null; the loading dialog opened by
     * submitFeedback is dismissed on either outcome.
     */
    public final void commitFeedback(String imgUrl) {
        String content = contentInput.getText().toString();
        AppApi.addFeedback(activity, content, imgUrl, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                LoadingUtil.dismiss();
                contentInput.setText(null);
                ToastUtils.show(AppContext.getString(R.string.feedback_commit_success));
                finish();
            }

            @Override
            public void onErrorResponse(ResponseBean reason) {
                LoadingUtil.dismiss();
            }
        });
    }

    public final void uploadImages() {
        List<String> files = new ArrayList<>();
        // Stops at the add-image slot; because the slot is kept last, every entry before it is an
        // attached image.
        for (String path : imagePaths) {
            if ("".equals(path)) break;
            files.add(path);
        }
        AppApi.uploadFile(activity, 2, 1, files, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // The server's data is taken as one image URL string for the whole batch and
                // passed to commitFeedback.
                if (response == null) return;
                String imgUrl = (String) ((AppResponseDto) response).data;
                commitFeedback(imgUrl);
            }

            @Override
            public void onErrorResponse(ResponseBean reason) {
                // A failed upload only closes the loading dialog; no feedback is sent.
                LoadingUtil.dismiss();
            }
        });
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher detaches itself while it runs, so any text change made during the update
            // does not call back into it, then attaches itself again.
            contentInput.removeTextChangedListener(textWatcher);
            hasText = !TextUtils.isEmpty(s);
            updateCommitState();
            contentInput.addTextChangedListener(textWatcher);
        }
    };

    public final void updateCommitState() {
        commitButton.setEnabled(hasText);
    }

    public final void markReplyRead(final int position, final FeedBackReplyListVo vo) {
        AppApi.readReply(context, vo.id, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // Only after the server accepts the read does the item change locally and its row
                // redraw.
                vo.setReadDone();
                detailAdapter.notifyItemChanged(position);
            }

            @Override
            public void onErrorResponse(ResponseBean reason) {

            }
        });
    }

    /**
     * Builds the adapter once and wires its clicks. The close icon removes that entry and redraws
     * the grid, tapping the empty add-image slot opens the picker, and taps on attached images do
     * nothing.
     */
    public final FeedbackImageAdapter ensureImageAdapter() {
        if (imageAdapter == null) {
            imageAdapter = new FeedbackImageAdapter();
            imageAdapter.getClickHelper().setOnItemViewClickListener(new OnItemViewClickListener<String>() {
                @Override
                public void onItemViewClick(View view, String path, int position) {
                    if (view.getId() == R.id.iv_close) {
                        imagePaths.remove(position);
                        ensureImageAdapter().notifyDataSetChanged();
                    } else {
                        if (TextUtils.isEmpty(path)) {
                            startImagePicker();
                        }
                    }
                }
            });
        }
        return imageAdapter;
    }
}
