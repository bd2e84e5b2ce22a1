/*
 * Runs a picture puzzle screen: the current level's image is cut into a 3 by 4 grid of shuffled
 * pieces shown in a RecyclerView, and the player swaps two pieces by tapping one and then another.
 * Each swap is shown locally at once and then reported to the server, and swaps are refused while
 * the account loaded alongside the level lacks strength. When every piece sits in its correct
 * position the level is submitted, and a reply with data opens a chain of reward dialogs ending in
 * the completion screen. If no level is ready, the screen waits for loading events that count
 * image loads and loads the level again when they finish.
 */
package cn.lanlelin.puzzle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.flow.util.AdConfig;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import app.ui.dialog.LoadingUtil;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.utils.DisplayUtils;
import cn.lanlelin.quicklibrary.utils.FileUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.ToastUtils;
import cn.lanlelin.quicklibrary.utils.executor.TaskExecutor;
import cn.lanlelin.quicklibrary.utils.AlbumSaver;
import cn.lanlelin.quicklibrary.utils.ui.ScaleAnimationUtils;
import cn.lanlelin.quicklibrary.utils.ui.UiUtils;
import core.base.puzzle.api.PuzzleApi;
import core.base.puzzle.dialog.PuzzleRewardDialog;
import core.base.puzzle.dialog.StrengthIncreaseDialog;
import core.base.puzzle.manager.PuzzleManager;
import app.api2.AppApi;
import app.dialog.BaseDialog;
import app.dialog.TipDialog;
import app.global.ActionCheckUtil;
import app.global.ActivityChecker;
import app.global.DebugLog;
import app.global.EventTracker;
import app.prize.state.RewardDialogs;
import app.global.UserManager;

import cn.lanlelin.puzzle.adapter.PuzzleDebrisAdapter;
import cn.lanlelin.puzzle.model.AccountPuzzleInfo;
import cn.lanlelin.puzzle.model.PuzzleImageDebrisInfo;
import cn.lanlelin.puzzle.model.PuzzleLevelInfoVo;
import cn.lanlelin.puzzle.model.PuzzleRewardVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.constant.LoadingAction;
import cn.pribebex.dailyexpress.data.event.BaseEvent;
import cn.pribebex.dailyexpress.data.event.LoadingSuccessOneEvent;
import cn.pribebex.dailyexpress.data.event.LoadingTotalNumIncreaseEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.ui.activity.base.BaseEventActivity;
import cn.pribebex.dailyexpress.ui.widget.TitleNavigationbar;

import com.zhang.library.adapter.callback.SelectManager;
import com.zhang.library.view.XMAutoSizeStrokeTextView;

import com.zhang.library.adapter.callback.OnItemClickListener;
import cn.lanlelin.quicklibrary.utils.anim.ScaleAnimationBuilder;

import java.io.InputStream;
import java.util.List;

/**
 * levelInfo and accountInfo arrive at different times from different sources, so most handlers
 * check accountInfo for null before touching it.
 */
public class PuzzleGameActivity extends BaseEventActivity {
	private PuzzleViews views;
	private PuzzleDebrisAdapter adapter;
	/**
	 * Set only by loadAccountInfo from a server reply. While it is null, no swap is allowed and
	 * the strength views show zero.
	 */
	private AccountPuzzleInfo accountInfo;
	/**
	 * Level being played. Null means level data was not ready, which is also the condition
	 * onMessageEvent checks before it counts load events.
	 */
	private PuzzleLevelInfoVo levelInfo;
	/**
	 * Counts of image loads announced and finished, fed by loading events; when loadedCount
	 * reaches totalCount the level is loaded again. Neither counter is reset in this class.
	 */
	private int totalCount;
	private int loadedCount;
	/**
	 * Number of pieces in place after the last check, kept so checkCompletion plays a sound only
	 * when a move raises it; for example, 5 before and 6 after plays it, while 6 and 6 does not.
	 */
	private int correctCount;
	private PuzzleRewardVo rewardVo;
	/**
	 * True once the server has accepted a move since the last loadLevel; the arrow buttons ask for
	 * confirmation before reloading while it is set.
	 */
	private boolean hasChanges;

	/**
	 * Starts the screen with no extras; the level comes from the puzzle manager, not from the
	 * intent.
	 */
	public static void startPuzzleGame(Context context) {
		Intent intent = new Intent(context, PuzzleGameActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Creates the adapter lazily so that bindViews and swapDebris share one instance. A tap goes
	 * through swapDebris, and only a completed swap is reported to the server and followed by a
	 * completion check.
	 */
	private PuzzleDebrisAdapter getAdapter() {
		if (adapter == null) {
			adapter = new PuzzleDebrisAdapter();
			adapter.getClickHelper().setOnItemClickListener(new OnItemClickListener<PuzzleImageDebrisInfo>() {
				@Override
				public void onItemClick(View v, PuzzleImageDebrisInfo debrisInfo, int position) {
					if (swapDebris(position)) {
						// The swap is already on screen before this request; the reply only
						// updates account state.
						toggleDebris();
						checkCompletion();
					}
				}
			});
		}

		return adapter;
	}

	/**
	 * Runs after bindViews in onCreate: the strength views start from the empty state, then the
	 * level is loaded, and the arrow icons get a 600 ms scale animation from 1.0 to 1.1.
	 */
	private void setupAnimations() {
		updateStrengthView();
		loadLevel();
		ScaleAnimationUtils.startScaleAnimation(views.leftArrow, 1.0f, 1.1f, 1.0f, 1.1f, 600);
		ScaleAnimationUtils.startScaleAnimation(views.rightArrow, 1.0f, 1.1f, 1.0f, 1.1f, 600);
	}

	private void bindViews() {
		DisplayUtils.fitStatusBar(views.titleBar);
		views.titleBar.setRightTextColor(Color.WHITE);
		// 排行点击
		views.titleBar.setDelegate(new TitleNavigationbar.Delegate() {
			@Override
			public void onLeftClick() {
				onBackPressed();
			}

			@Override
			public void onRightClick() {
				PuzzleRankActivity.start(activity);
			}
		});

		// The adapter is attached here, so the click listener set in getAdapter is live before any
		// data arrives.
		views.puzzleList.setAdapter(getAdapter());

		// All of these route to onClick below, which switches on the view id.
		views.increaseStrengthText.setOnClickListener(this);
		views.operationText.setOnClickListener(this);
		views.leftArrow.setOnClickListener(this);
		views.rightArrow.setOnClickListener(this);
		views.tryAgainText.setOnClickListener(this);
	}

	/**
	 * Downloads the level image when refreshLevel finds no local bitmap. A null levelInfo resets
	 * the manager instead, and the loading events handled in onMessageEvent bring the level back.
	 */
	private void loadPuzzleImage() {
		if (levelInfo == null) {
			DebugLog.logError("数据异常 尝试重新请求");
			PuzzleManager.getInstance().reset();
			return;
		}
		final String imageUrl = levelInfo.getImage();
		ResponseCallback callback = new ResponseCallback() {
			@Override
			public void onSuccessResponse(final Object response) {
				// The stream is written to the cache on the executor, off the main thread. The key
				// is built from the level index and the level, so refreshLevel can find the file
				// next time.
				TaskExecutor.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						int levelIndex = UserManager.getInstance().getPuzzleLevelIndex();
						String key = PuzzleManager.getInstance().getCacheKey(levelIndex, levelInfo);
						//谜题图片
						InputStream stream = (InputStream) response;
						DebugLog.cacheImage(AppContext.getContext(), key, imageUrl, stream);
						final String cachePath = ActivityChecker.getImagePath(AppContext.getContext(), key);
						// The bitmap is decoded only when the cache write left a file; otherwise
						// nothing is shown.
						if (FileUtils.exists(cachePath)) {
							// Decoding and setting adapter data happen back on the main thread
							// through the app handler.
							AppContext.getHandler().post(new Runnable() {
								@Override
								public void run() {
									Bitmap puzzleBitmap = AlbumSaver.loadBitmap(cachePath);
									splitBitmapIntoDebris(puzzleBitmap);
								}
							});
						}

					}
				});

			}

			@Override
			public void onErrorResponse(ResponseBean responseBean) {
				ToastUtils.show("图片加载失败");
			}
		};

		HttpRequest request = HttpRequest.create();
		request.setUrl(imageUrl);
		request.setCallback(callback);
		request.setTag(AppContext.getContext().toString());
		// The HTTP layer's cache is off for this request; the image is kept in the cache file
		// written in onSuccessResponse instead.
		request.setCacheEnabled(false);
		request.execute();

	}

	/**
	 * Fills the level header texts, then tries the local bitmap for the current level index, and a
	 * null result falls back to downloading it. Needs a non-null levelInfo, which loadLevel
	 * ensures.
	 */
	private void refreshLevel() {
		views.levelNumberText.setText(AppContext.getString(R.string.puzzle_level, levelInfo.getLevelNum()));
		views.rewardText.setText(AppContext.getString(R.string.puzzle_level_reward, levelInfo.getRewardMagicNum()));
		views.titleBar.setTitleText(PuzzleManager.getInstance().getLevelTitle());
		//根据id读取
		int imageResId = UserManager.getInstance().getPuzzleLevelIndex();
		Bitmap puzzleBitmap = PuzzleManager.getInstance().loadLevelBitmap(imageResId, levelInfo);
		if (puzzleBitmap == null) {
			loadPuzzleImage();
		} else {
			splitBitmapIntoDebris(puzzleBitmap);
		}
	}

	/**
	 * Reports the current level once: the done mark stored per level id stops the same level from
	 * being reported again on later moves or direct receives.
	 */
	private void saveProgress() {
		Integer currLevelId = PuzzleManager.getInstance().getCurrentLevelId();
		if (ActivityChecker.isTaskDone(context, 2, currLevelId)) {
			return;
		}
		AppApi.doAiming(context, 2, currLevelId, null);
		// The mark is stored right after the call, without waiting for its reply.
		ActivityChecker.markTaskDone(context, 2, currLevelId);
	}

	/**
	 * Adds to totalCount only for puzzle image actions. Unknown action names map to NONE and are
	 * dropped before the data is cast.
	 */
	private void onLoadingTotalIncrease(LoadingTotalNumIncreaseEvent event) {
		LoadingAction action = LoadingAction.getActionByName(event.getType());
		if (LoadingAction.NONE == action) {
			return;
		}
		// The event data must be an Integer here; any other type fails the cast.
		int incrementNum = (int) event.getData();
		if (LoadingAction.ACTION_PUZZLE_IMAGE.getName().equals(event.getType())) {
			totalCount += incrementNum;
			if (LogUtils.isEnabled()) {
				LogUtils.debug("添加请求行为：" + action.toString() + "，添加数量：" + incrementNum
					+ ",mTotalCount: " + totalCount);
			}
		}
	}

	/**
	 * Counts one finished image load. Once loadedCount reaches totalCount, the loading dialog
	 * shown by loadLevel is closed and the level is loaded again; with totalCount 3, the third
	 * success triggers loadLevel.
	 */
	private void onLoadingSuccess(LoadingSuccessOneEvent event) {
		LoadingAction action = LoadingAction.getActionByName(event.getType());
		if (LoadingAction.ACTION_PUZZLE_IMAGE.getName().equals(event.getType())) {
			loadedCount++;
			if (LogUtils.isEnabled()) {
				LogUtils.debug("成功加载：" + action.toString() + " ,mNowCount: " + loadedCount + ",mTotalCount: " + totalCount);
			}
			// Because this uses >=, the first success already triggers when totalCount is still 0.
			if (loadedCount >= totalCount) {
				LoadingUtil.dismiss();
				loadLevel();
			}
		}
	}

	/**
	 * Counts pieces whose stored position matches their list index. A higher count than before
	 * plays a sound, and when every piece matches the level is submitted; an empty list also
	 * counts as complete, since 0 >= 0.
	 */
	private void checkCompletion() {
		List<PuzzleImageDebrisInfo> allDebris = getAdapter().getDataHolder().b();
		int rightCount = 0;
		for (int index = 0; index < allDebris.size(); index++) {
			PuzzleImageDebrisInfo debrisInfo = allDebris.get(index);
			if (debrisInfo.isCorrectPosition(index)) {
				rightCount++;
			}
		}
		if (rightCount > correctCount) {
			DebugLog.playCorrectSound();
		}
		correctCount = rightCount;
		if (rightCount >= allDebris.size()) {
			// 全完成
			submitCompletion();
		}
	}

	/**
	 * Finishes the level without solving it. Needs loaded account info and a remaining count, then
	 * plays a rewarded video and, when that succeeds, asks the server for the direct receive.
	 */
	private void handleDirectReceive() {
		if (accountInfo == null) {
			return;
		}
		if (!accountInfo.hasDirectReceiveCount()) {
			ToastUtils.show(AppContext.getString(R.string.puzzle_direct_receive_not_opportunity));
			return;
		}
		ActionCheckUtil.playAdVideo(activity, "sp017", new ResponseCallback() {
			@Override
			public void onSuccessResponse(Object o) {
				PuzzleApi.directReceive(activity, new ResponseCallback() {
					@Override
					public void onSuccessResponse(Object o) {
						// Progress is saved before the null check, so a reply with no body still
						// marks the level as reported.
						saveProgress();
						if (o == null) {
							return;
						}
						if (accountInfo != null) {
							// The local count is lowered here, so the button state updates without
							// reloading the account.
							accountInfo.directReceiveReward();
							updateStrengthView();
						}

						// The reply's data is cast to the reward model; showRewardDialog reads it
						// from the field.
						rewardVo = (PuzzleRewardVo) ((AppResponseDto) o).data;
						//弹出奖励界面
						showRewardDialog();
						EventTracker.reportCompletion();
					}

					@Override
					public void onErrorResponse(ResponseBean responseBean) {

					}
				});
			}

			@Override
			public void onErrorResponse(ResponseBean responseBean) {

			}
		});
	}

	/**
	 * Sends the finished level to the server. A reply with data hides the retry text and opens the
	 * reward dialogs, while no data or an error shows the retry text, whose click calls this
	 * method again.
	 */
	private void submitCompletion() {
		DebugLog.logError("通关成功，请求接口");
		PuzzleApi.submitCompletion(activity, new ResponseCallback() {
			@Override
			public void onSuccessResponse(Object o) {
				AppResponseDto result = (AppResponseDto) o;
				if (result != null && result.data != null) {
					views.tryAgainText.setVisibility(View.INVISIBLE);
					rewardVo = (PuzzleRewardVo) result.data;
					//弹出奖励界面
					showRewardDialog();
					EventTracker.reportCompletion();


				} else {
					views.tryAgainText.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onErrorResponse(ResponseBean responseBean) {
				views.tryAgainText.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Plays a rewarded video and, once it succeeds, asks the server for more strength. The reply's
	 * reward is shown, and the local account gains the configured video amount, so no account
	 * reload is needed.
	 */
	private void requestStrengthReward() {
		ActionCheckUtil.playAdVideo(activity, "sp016", new ResponseCallback() {
			@Override
			public void onSuccessResponse(Object o) {
				PuzzleApi.increaseStrength(activity, new ResponseCallback() {
					@Override
					public void onSuccessResponse(Object o) {
						if (o == null) {
							return;
						}
						AppResponseDto result = (AppResponseDto) o;
						// This local variable shadows the rewardVo field, which keeps its value.
						CommonRewardVo rewardVo = (CommonRewardVo) result.data;
						RewardDialogs.showReward(activity, "tp011", rewardVo, null);
						// 如果已经加载了账号信息
						if (accountInfo != null) {
							accountInfo.increaseStrength(UserManager.getInstance().getVideoIncreaseHealth());
							updateStrengthView();
						}
					}

					@Override
					public void onErrorResponse(ResponseBean responseBean) {

					}
				});
			}

			@Override
			public void onErrorResponse(ResponseBean responseBean) {

			}
		});
	}


	/**
	 * true 交换成功
	 * false 交换失败
	 */
	protected boolean swapDebris(int position) {
		// Taps use a two-step selection: the first tap on a movable piece selects it, a second tap
		// on the same piece clears it, and a tap on another piece swaps the two if strength
		// allows. For example, selecting index 2 and then tapping index 7 moves the piece from 7
		// to 2 and the one from 2 to 7, and returns true.
		if (accountInfo == null) {
			return false;
		}
		final PuzzleDebrisAdapter adapter = getAdapter();
		PuzzleImageDebrisInfo debrisInfo = adapter.getDataHolder().getData(position);
		// Pieces already in their right place cannot be selected or moved.
		if (debrisInfo.isCorrectPosition(position)) {
			// 位置不可动
			return false;
		}
		SelectManager<PuzzleImageDebrisInfo> selectManager = adapter.getSelectManager();
		final int selectedIndex = selectManager.getSelectedIndex();
		// -1 means nothing is selected yet.
		if (selectedIndex == -1) {
			selectManager.select(position, true);
			adapter.notifyDataSetChanged();
			// 选中这个位置
			return false;
		}
		if (selectedIndex == position) {
			// 点击的自己，取消选中
			selectManager.d();
			adapter.notifyDataSetChanged();
			return false;
		}
		// Strength is checked only at the second tap, so selecting costs nothing; when strength is
		// short, the increase-strength button's click path runs instead of the swap.
		if (accountInfo.isStrengthNotEnough()) {
			views.increaseStrengthText.performClick();// 点击增加体力
			return false;
		}
		// 移动
		PuzzleImageDebrisInfo selectedDebris = adapter.getDataHolder().getData(selectedIndex);
		List<PuzzleImageDebrisInfo> allDebris = adapter.getDataHolder().b();
		// Both set calls write into the list held by the adapter's data holder, so the swap takes
		// effect without replacing the data.
		allDebris.set(selectedIndex, debrisInfo); // 将当前的这原来的位置上
		allDebris.set(position, selectedDebris); //将原来选中的放入当前位置
		// 清除选中状态
		selectManager.d();
		adapter.notifyDataSetChanged();
		return true;
	}

	/**
	 * Fetches the account on every level load, and from the strength button while it is still
	 * null; errors leave accountInfo unchanged.
	 */
	private void loadAccountInfo() {
		PuzzleApi.getAccountInfo(activity, new ResponseCallback() {
			@Override
			public void onSuccessResponse(Object o) {
				if (o == null) {
					return;
				}
				AppResponseDto result = (AppResponseDto) o;
				accountInfo = (AccountPuzzleInfo) result.data;
				updateStrengthView();
			}

			@Override
			public void onErrorResponse(ResponseBean responseBean) {

			}
		});

	}

	/**
	 * Entry point for showing a level, called from onCreate, the arrows and the loading events. A
	 * null level shows a loading dialog and resets the manager, and the level returns through
	 * onLoadingSuccess, which calls this again.
	 */
	protected void loadLevel() {
		// Cleared first, so a newly loaded level starts without the unsaved-change prompt.
		hasChanges = false;
		levelInfo = PuzzleManager.getInstance().getCurrentLevel();
		if (levelInfo == null) {
			DebugLog.logError("数据异常 尝试重新请求");
			LoadingUtil.show(context, false);
			PuzzleManager.getInstance().reset();
			return;
		}
		loadAccountInfo();
		refreshLevel();
	}

	/**
	 * Reports the swap just made. On success the level is saved once, the account applies the move
	 * locally and hasChanges is set; a failed request leaves the local swap in place.
	 */
	protected void toggleDebris() {
		PuzzleApi.toggleDebrisRequest(activity, new ResponseCallback() {
			@Override
			public void onSuccessResponse(Object o) {
				saveProgress();
				if (accountInfo != null) {
					accountInfo.togglePuzzleDebris();
					updateStrengthView();
					hasChanges = true;
				}
			}

			@Override
			public void onErrorResponse(ResponseBean responseBean) {

			}
		});
	}

	/**
	 * Redraws strength, remaining direct receives and the increase button from accountInfo. With
	 * no account loaded, everything shows zero and the direct receive button is disabled.
	 */
	protected void updateStrengthView() {
		if (accountInfo == null) {
			views.strengthText.setText("0");
			views.countText.setText(AppContext.getString(R.string.text_num, 0));
			views.operationText.setEnabled(false);
			views.increaseStrengthText.setText(R.string.puzzle_increase_strength);
			return;
		}
		views.strengthText.setText(String.valueOf(accountInfo.getHealthNum()));
		views.countText.setText(AppContext.getString(R.string.text_num, accountInfo.getDirectReceiveLeftCount()));
		views.operationText.setEnabled(accountInfo.hasDirectReceiveCount());

		int strengthIncreaseCount = UserManager.getInstance().getVideoIncreaseHealth();
		if (strengthIncreaseCount > 0) {
			views.increaseStrengthText.setText(AppContext.getString(R.string.puzzle_strength_increase, strengthIncreaseCount));
			// Clearing before starting keeps repeated calls from stacking. The builder gives an
			// endless pulse from 1.0 to 1.07 about the centre, 600 ms each way.
			views.increaseStrengthText.clearAnimation();
			ScaleAnimationBuilder builder = ScaleAnimationBuilder.create(1);
			builder.setPivotX(0.5f);
			builder.setPivotY(0.5f);
			builder.setFromX(1.0f);
			builder.setToX(1.07f);
			builder.setFromY(1.0f);
			builder.setToY(1.07f);
			builder.setDuration(600);
			builder.setInterpolator(new LinearInterpolator());
			builder.setRepeatCount(Animation.INFINITE);
			builder.setRepeatMode(Animation.REVERSE);
			ScaleAnimation animation = builder.build();
			views.increaseStrengthText.startAnimation(animation);
		} else {
			views.increaseStrengthText.setText(R.string.puzzle_increase_strength);

		}
	}

	/**
	 * Back asks for confirmation first; the default back handling runs only from the dialog's
	 * onClose callback.
	 */
	@Override
	public void onBackPressed() {
		TipDialog tipDialog = new TipDialog(activity, "tp018");
		tipDialog.setContent(AppContext.getString(R.string.puzzle_game_exit_confirm));
		tipDialog.setConfirmText(AppContext.getString(R.string.puzzle_game_continue));
		tipDialog.setCancelText(AppContext.getString(R.string.puzzle_game_give_up));
		tipDialog.setDialogListener(new BaseDialog.DialogListener() {
			@Override
			public void onClose() {
				PuzzleGameActivity.super.onBackPressed();
			}
		});
		tipDialog.show();
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 放弃上一页
			case R.id.iv_left_arrow:
				// loadLevel takes whatever level the manager now reports as current. With unsaved
				// moves, the prompt's onClose runs it instead.
				if (PuzzleManager.getInstance().hasPrevLevel()) {
					if (hasChanges) {
						TipDialog.showTipDialog(activity, "tp018", AppContext.getString(R.string.puzzle_game_change_confirm),
							AppContext.getString(R.string.puzzle_game_continue),
							AppContext.getString(R.string.puzzle_game_give_up), new BaseDialog.DialogListener() {
								@Override
								public void onClose() {
									loadLevel();
								}
							});
					} else {
						loadLevel();
					}
				}
				break;
			// 放弃下一页
			case R.id.iv_right_arrow:
				// Same flow as the left arrow, gated by hasNextLevel.
				if (PuzzleManager.getInstance().hasNextLevel()) {
					if (hasChanges) {
						TipDialog.showTipDialog(activity, "tp018", AppContext.getString(R.string.puzzle_game_change_confirm),
							AppContext.getString(R.string.puzzle_game_continue),
							AppContext.getString(R.string.puzzle_game_give_up), new BaseDialog.DialogListener() {
								@Override
								public void onClose() {
									loadLevel();
								}
							});
					} else {
						loadLevel();
					}
				}
				break;
			case R.id.tv_operation:
				handleDirectReceive();
				break;
			case R.id.tv_increase_strength:
				// With no account yet, the tap only retries loading it. When ads are disabled the
				// reward request goes out directly; otherwise a dialog must be confirmed first.
				if (accountInfo == null) {
					//重新加载账号信息
					loadAccountInfo();
					return;
				}
				if (accountInfo.isIncreaseStrengthLimited()) {
					ToastUtils.show(AppContext.getString(R.string.puzzle_increase_strength_limited));
					return;
				}
				if (!AdConfig.enabled) {
					requestStrengthReward();
					return;
				}
				BaseDialog dialog = new StrengthIncreaseDialog(activity);
				dialog.setDialogListener(new BaseDialog.DialogListener() {
					@Override
					public void onConfirm() {
						requestStrengthReward();
					}
				});
				dialog.show();
				break;
			case R.id.tv_try_again:
				// The retry text is shown only after a failed submission, so this resends it.
				submitCompletion();
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	/**
	 * Stores the level result in the manager, then shows the puzzle reward dialog. Its dismissal
	 * shows the common reward, and that dismissal opens the completion screen and finishes this
	 * one; nothing happens when no reward was received.
	 */
	private void showRewardDialog() {
		if (rewardVo == null) {
			return;
		}
		PuzzleLevelInfoVo puzzleLevelInfoVo = rewardVo.getPuzzleLevelInfoVo();
		PuzzleManager.getInstance().saveLevelResult(levelInfo, puzzleLevelInfoVo);
		BaseDialog dialog = new PuzzleRewardDialog(activity);
		dialog.setDialogListener(new BaseDialog.DialogListener() {
			@Override
			public void onDismissed(DialogInterface dialog) {
				RewardDialogs.showReward(activity, "tp011", rewardVo.getCommonRewardVo(), new BaseDialog.DialogListener() {
					@Override
					public void onDismissed(DialogInterface dialog) {
						PuzzleCompleteActivity.start(activity, levelInfo);
						finish();
					}
				});
			}
		});
		dialog.show();
	}

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The layout is inflated without a parent, and the views are wired before setupAnimations,
		// so listeners and the adapter exist when the level loads.
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(R.layout.activity_puzzle_game, null);
		views = new PuzzleViews(root);
		setContentView(views.rootView);
		UiUtils.setTransparentStatusBar(activity);
		UiUtils.setStatusBarDarkMode(true, activity);
		bindViews();
		setupAnimations();
	}

	@Override
	public void onMessageEvent(BaseEvent event) {
		// Only the two loading event types are handled, and only while no level is loaded; once
		// levelInfo is set, later events are ignored.
		if (!(event instanceof LoadingSuccessOneEvent || event instanceof LoadingTotalNumIncreaseEvent)) {
			return;
		}
		if (this.levelInfo != null) {
			return;
		}
		if (event instanceof LoadingSuccessOneEvent) {
			onLoadingSuccess((LoadingSuccessOneEvent) event);
		} else if (event instanceof LoadingTotalNumIncreaseEvent) {
			onLoadingTotalIncrease((LoadingTotalNumIncreaseEvent) event);
		}
	}


	/**
	 * 裁剪图片并展示
	 */
	protected void splitBitmapIntoDebris(Bitmap bitmap) {
		// Cuts the bitmap into a 3 by 4 grid of 12 pieces, shuffles them and hands the list to the
		// adapter. correctCount is then recounted from the shuffled order, so the sound check
		// after the first move compares against pieces already in place.
		List<PuzzleImageDebrisInfo> debrisInfoList = PuzzleManager.getInstance().splitBitmap(bitmap, 3, 4);
		// 打乱顺序
		PuzzleManager.getInstance().shuffleDebris(debrisInfoList);
		getAdapter().getDataHolder().setDataList(debrisInfoList);
		correctCount = 0;
		for (int index = 0; index < debrisInfoList.size(); index++) {
			PuzzleImageDebrisInfo debrisInfo = debrisInfoList.get(index);
			if (debrisInfo.isCorrectPosition(index)) {
				correctCount++;
			}
		}
	}

	/**
	 * Holds the views looked up once from the inflated layout; the guideline lookups stay local
	 * and are not stored.
	 */
	private static final class PuzzleViews {
		private View rootView;
		private TitleNavigationbar titleBar;
		private TextView levelNumberText;
		private ImageView leftArrow;
		private ImageView rightArrow;
		private TextView strengthText;
		private TextView increaseStrengthText;
		private RecyclerView puzzleList;
		private TextView tryAgainText;
		private TextView rewardText;
		private XMAutoSizeStrokeTextView countText;
		private TextView operationText;


		private PuzzleViews(View view) {
			rootView = view;
			titleBar = view.findViewById(R.id.view_title);
			Guideline guideLevelNumTop = view.findViewById(R.id.guide_level_num_top);
			levelNumberText = view.findViewById(R.id.tv_level_number);
			Guideline guideBodyTop = view.findViewById(R.id.guide_body_top);
			Guideline guideBodyBottom = view.findViewById(R.id.guide_body_bottom);
			leftArrow = view.findViewById(R.id.iv_left_arrow);
			rightArrow = view.findViewById(R.id.iv_right_arrow);
			Guideline guideCenterHorizontal = view.findViewById(R.id.guide_center_horizontal);
			Guideline guideStrengthLeft = view.findViewById(R.id.guide_strength_left);
			Guideline guideStrengthVertical = view.findViewById(R.id.guide_strength_vertical);
			strengthText = view.findViewById(R.id.tv_strength);
			increaseStrengthText = view.findViewById(R.id.tv_increase_strength);
			Guideline guidePuzzleLeft = view.findViewById(R.id.guide_puzzle_left);
			Guideline guidePuzzleTop = view.findViewById(R.id.guide_puzzle_top);
			Guideline guidePuzzleRight = view.findViewById(R.id.guide_puzzle_right);
			Guideline guidePuzzleBottom = view.findViewById(R.id.guide_puzzle_bottom);
			puzzleList = view.findViewById(R.id.rv_puzzle);
			tryAgainText = view.findViewById(R.id.tv_try_again);
			Guideline guideRewardTop = view.findViewById(R.id.guide_reward_top);
			rewardText = view.findViewById(R.id.tv_level_reward);
			countText = view.findViewById(R.id.tv_count);
			operationText = view.findViewById(R.id.tv_operation);

		}
	}

}
