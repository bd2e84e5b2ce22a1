package cn.pribebex.dailyexpress.ui.adapter;

/**
 * 商家入驻的图片格子: the same picture grid with an add slot as the feedback page.
 */
public class JoinImageAdapter extends FeedbackImageAdapter {
}
