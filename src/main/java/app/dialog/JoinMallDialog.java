/*
 * Collects a text request and optional images for joining the mall and submits them as feedback.
 * The image list starts with an empty-string placeholder that acts as the add slot: addImagePath
 * inserts new paths before it, and tapping it opens the picker. On commit, the images before the
 * placeholder are uploaded first and the returned URL string is passed to submitFeedback. Without
 * images, the text is submitted directly with null URLs. The submit and upload callbacks hide the
 * loading indicator shown on commit.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.LoadingUtil;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.ImagePicker;

import app.api2.AppApi;

import com.zhang.library.adapter.callback.OnItemClickListener;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.ui.adapter.JoinImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class JoinMallDialog extends BaseDialog {
    public EditText inputContent;
    public RecyclerView picList;
    public JoinImageAdapter imageAdapter;
    public List<String> imagePaths;

    public JoinMallDialog(@NonNull Activity ownerActivity) {
        super(ownerActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_join_mall;
    }

    @Override
    public void setupWindow(Window window) {
        setFullScreenWindow(window);
    }

    @Override
    public void initViews() {
        inputContent = findViewById(R.id.et_join_content);
        picList = findViewById(R.id.rv_join_pic);

        initImageList();

        findViewById(R.id.iv_join_close).setOnClickListener(this);
        findViewById(R.id.tv_join_commit).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_join_close) {
            dismiss();
        } else if (id == R.id.tv_join_commit) {
            LoadingUtil.show(getOwnerActivity(), false);
            // Size 1 means only the placeholder is present. For example, ["a", ""] has size 2 and
            // triggers an upload.
            if (imagePaths.size() > 1) { //这里和上传图片一样，因为有一个""
                uploadImages();
            } else {
                submitFeedback(null);
            }
        }
    }

    /**
     * 添加图片
     *
     * @param path
     */
    public void addImagePath(String path) {
        if (TextUtils.isEmpty(path)) return;
        // The insert point is the placeholder's index, which keeps the placeholder last: adding
        // "b" to ["a", ""] inserts at index 1 and gives ["a", "b", ""]. This needs the placeholder
        // to be present; otherwise indexOf returns -1 and add throws.
        int index = getImagePaths().indexOf("");
        getImagePaths().add(index, path);
        getImageAdapter().notifyDataSetChanged();
    }

    public JoinImageAdapter getImageAdapter() {
        if (imageAdapter == null) {
            imageAdapter = new JoinImageAdapter();
            // A tap on an item's close view removes that position; a tap on an item whose path is
            // empty, the placeholder, opens the picker instead.
            imageAdapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(View view, String obj, int pos) {
                    if (view.getId() == R.id.iv_close) {
                        imagePaths.remove(pos);
                        getImageAdapter().notifyDataSetChanged();
                    } else if (TextUtils.isEmpty(obj)) {
                        openImagePicker();
                    }
                }
            });
        }
        return imageAdapter;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public final void initImageList() {
        // The adapter is attached first; the list, holding only the placeholder, is then handed to
        // the adapter's data holder.
        picList.setAdapter(getImageAdapter());
        imagePaths = new ArrayList<>();
        imagePaths.add("");
        getImageAdapter().getDataHolder().setDataList(imagePaths);
    }

    public final void openImagePicker() {
        Intent intent = ImagePicker.createPickIntent();
        // The picker result is delivered to the owner activity, not to this dialog.
        getOwnerActivity().startActivityForResult(intent, 1003);
    }

    public final void submitFeedback(String urls) {
        String contents = inputContent.getText().toString();
        // On success the input is cleared, a toast is shown and the dialog closes. On error only
        // the loading indicator is hidden, so the dialog stays open with its text for another try.
        AppApi.addMallFeedback(getOwnerActivity(), contents, urls, new ResponseCallback<Object>() {
            @Override
            public void onSuccessResponse(Object object) {
                //反馈成功
                LoadingUtil.dismiss();
                inputContent.setText(null);
                ToastUtils.show(AppContext.getString(R.string.feedback_commit_success));
                dismiss();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                //失败
                LoadingUtil.dismiss();
            }
        });
    }

    public final void uploadImages() {
        List<String> files = new ArrayList<>();

        for (String imagePath : imagePaths) {
            // Stops at the first placeholder, so only paths added before it are uploaded.
            if ("".equals(imagePath)) break;
            files.add(imagePath);
        }

        AppApi.uploadFile(getOwnerActivity(), 2, 1, files, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object object) {
                if (object == null) return;
                AppResponseDto<String> dto = (AppResponseDto<String>) object;
                // The data string from the upload response is passed unchanged as the urls
                // argument.
                String urls = dto.data;
                submitFeedback(urls);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                LoadingUtil.dismiss();
            }
        });
    }
}
