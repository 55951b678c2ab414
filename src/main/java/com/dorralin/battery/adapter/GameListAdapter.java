/*
 * Shows a list of games in rows, each with an icon, name, percent text, progress bar and one
 * action button whose label and click behaviour follow the game's numeric state code. Download
 * tasks, per-package click times, stop toggles, queued positions and save paths live in the
 * application-wide downloadCache, so they outlive a single adapter; the constructor creates that
 * cache on first use. A button click goes through startDownload, which installs, launches, stops,
 * starts or queues a DownloadTask. When a task succeeds, the first queued position is rebound, and
 * onBindViewHolder then starts the task stored for it.
 */
package com.dorralin.battery.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.download.core.DownloadTask;
import com.download.core.callback.DownloadListener;
import com.download.core.db.DownloadRecordManager;
import com.download.core.entity.DownloadInfo;
import com.dorralin.battery.KApplication;
import com.dorralin.battery.R;
import com.dorralin.battery.entity.app.GameDetail;
import com.dorralin.battery.glide.GlideDisplay;
import com.dorralin.battery.io.file.FileSizeUtils;
import com.dorralin.battery.report.ClickReporter;
import com.dorralin.battery.report.EventTracker;
import com.dorralin.battery.utils.AppInstaller;
import com.dorralin.battery.utils.AppLauncher;
import com.dorralin.battery.utils.FileNameUtils;
import com.dorralin.battery.utils.FileUtils;
import com.dorralin.battery.utils.NumberFormatUtils;
import com.dorralin.battery.widget.RecyclerViewExt;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerViewExt.OnItemClickListener itemClickListener;
    private List<GameDetail> gameList;
    private Context context;
    private static final String TAG = GameListAdapter.class.getSimpleName();
    /**
     * Set when this adapter is built while the shared waiting queue is non-empty, so queued rows
     * show the waiting state (1009) when bound. Cleared when a finished download promotes a queued
     * row.
     */
    private boolean hasPendingDownloads = false;
    /**
     * Set once a finished download promotes a queued row. From then on, onBindViewHolder starts
     * the stored task of any queued position it binds.
     */
    private boolean resumePending = false;

    /**
     * Holds the row views of R.layout.ranking_item, looked up once when the holder is created.
     */
    private static final class RankingViewHolder extends RecyclerView.ViewHolder {
        public AppCompatButton actionButton;
        public ImageView iconView;
        public TextView nameView;
        public TextView percentView;
        public ProgressBar progressView;

        public RankingViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.app_icon);
            nameView = (TextView) view.findViewById(R.id.name);
            percentView = (TextView) view.findViewById(R.id.percent);
            progressView = (ProgressBar) view.findViewById(R.id.progress);
            actionButton=(AppCompatButton)view.findViewById(R.id.btn_stop);
        }
    }

    public GameListAdapter(Context context, List<GameDetail> gameList) {
        this.context = context;
        this.gameList = gameList;
        // The first adapter to run creates the shared cache with empty maps. Later adapters reuse
        // those maps along with any tasks still held in them.
        if (KApplication.getInstance().downloadCache == null) {
            KApplication.getInstance().downloadCache = new KApplication.DownloadCache();
            KApplication.getInstance().downloadCache.tasks = new HashMap(gameList.size());
            KApplication.getInstance().downloadCache.lastClickTimes = new HashMap<>(gameList.size());
            KApplication.getInstance().downloadCache.stoppingStates = new HashMap<>(gameList.size());
            KApplication.getInstance().downloadCache.waitingQueue = new HashMap<>();
            KApplication.getInstance().downloadCache.savePaths = new HashMap<>();
        } else if (!KApplication.getInstance().downloadCache.waitingQueue.isEmpty()) {
            // The waiting queue maps adapter position to package name, so containsValue is the
            // package check that marks a row as waiting.
            for (GameDetail gameDetail : this.gameList) {
                if (KApplication.getInstance().downloadCache.waitingQueue.containsValue(gameDetail.getPkg_name())) {
                    gameDetail.setState(1009);
                }
            }
            hasPendingDownloads = true;
        }
    }

    public void setOnItemClickListener(RecyclerViewExt.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GameDetail gameDetail = this.gameList.get(position);
        final RankingViewHolder viewHolder = (RankingViewHolder) holder;

        // These are the shared cache maps, so writes made through them during clicks persist
        // across adapter instances.
        Map<String, DownloadTask> taskMap = KApplication.getInstance().downloadCache.tasks;
        Map<String, Long> lastClickTime = KApplication.getInstance().downloadCache.lastClickTimes;
        Map<String, Boolean> stoppingMap = KApplication.getInstance().downloadCache.stoppingStates;
        // Without a shared task map, local maps that are never stored are used for this bind, so
        // the lookup below finds no task.
        if (taskMap == null) {
            taskMap = new HashMap(this.gameList.size());
            lastClickTime = new HashMap<>(this.gameList.size());
            stoppingMap = new HashMap<>(this.gameList.size());
        }

        // A task already exists for this package, for example one started earlier or by another
        // adapter. Its listener is replaced so that callbacks update this holder and this
        // GameDetail.
        DownloadTask task = taskMap.get(gameDetail.getPkg_name());
        if (task != null) {
            final Map<String, Boolean> finalStoppingMap = stoppingMap;
            task.listener = new DownloadListener() {
                @Override
                public void onDownloadPreExecute(DownloadInfo info) {
                    if (viewHolder != null) {
                        Log.e("gg", "GameListAdapter onDownloadPreExecute: 设置了DownloadState.ING");
                        gameDetail.setState(1001);
                        gameDetail.setProgress(info.progress);
                        gameDetail.setTotal(info.total);
                        viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_download_pause));
                    }
                }

                @Override
                public void onDownloadSuccess(DownloadInfo info, int code) {
                    Map<Integer, String> waitMap = KApplication.getInstance().downloadCache.waitingQueue;
                    // Promotes the first position the queue's key iterator yields: it reports the
                    // download start and rebinds that row with resumePending set, so
                    // onBindViewHolder starts its task.
                    if (waitMap != null && !waitMap.isEmpty()) {
                        Iterator<Integer> iterator = waitMap.keySet().iterator();
                        if (iterator.hasNext()) {
                            int waitingPosition = iterator.next();
                            resumePending = true;
                            hasPendingDownloads = false;
                            GameDetail wait = gameList.get(waitingPosition);
                            ClickReporter.reportDownload(viewHolder.itemView.getContext(), String.valueOf(wait.getId()),
                                    wait.getPkg_name(), wait.getApp_name());
                            EventTracker.trackDownloadStart(wait.getPkg_name());
                            notifyItemChanged(waitingPosition);
                        }
                    }
                    EventTracker.trackDownloadSuccess(gameDetail.getPkg_name());
                    KApplication.getInstance().downloadCache.tasks.remove(gameDetail.getPkg_name());
                    KApplication.getInstance().downloadCache.waitingQueue.remove(gameDetail.getPkg_name());
                    if (viewHolder != null) {
                        gameDetail.setProgress(info.progress);
                        gameDetail.setTotal(info.total);
                        gameDetail.setState(1002);
                        viewHolder.percentView.setText("100%");
                        viewHolder.progressView.setProgress(100);
                        viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_success));
                    }
                }

                @Override
                public void onDownloadFailure(DownloadInfo info, int code, String msg) {
                    EventTracker.trackDownloadFailure(gameDetail.getPkg_name());
                    KApplication.getInstance().downloadCache.tasks.remove(gameDetail.getPkg_name());
                    KApplication.getInstance().downloadCache.waitingQueue.remove(gameDetail.getPkg_name());
                    if (viewHolder != null) {
                        // Resets the stop toggle so the next click on this package passes false,
                        // which startDownload handles as a start.
                        finalStoppingMap.put(gameDetail.getPkg_name(), false);
                        gameDetail.setState(1003);
                        viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_download_contuine));
                    }
                }

                @Override
                public void onDownloadProgress(DownloadInfo info, int progress, int total) {
                    if (viewHolder != null) {
                        // For example, 512 of 2048 gives 25.0; the text goes through
                        // NumberFormatUtils.format(1, ...) and the bar receives 25.
                        double percent = progress * 100.0 / total;
                        String p = NumberFormatUtils.format(1, percent) + "%";
                        viewHolder.percentView.setText(p);
                        viewHolder.progressView.setProgress((int) percent);
                        viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_download_pause));

                        gameDetail.setProgress(progress);
                        gameDetail.setTotal(total);

                        // At 100% the row switches to state 1002 with the install label, even
                        // before onDownloadSuccess arrives.
                        if (percent >= 100) {
                            gameDetail.setState(1002);
                            viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_download_install));
                        }
                    }
                }
            };

            if (resumePending) {
                Map<Integer, String> waitMap = KApplication.getInstance().downloadCache.waitingQueue;
                // A row rebound after a promotion starts its stored task here and leaves the
                // queue.
                if (waitMap != null && !waitMap.isEmpty() && waitMap.containsKey(position)) {
                    task.start();
                    waitMap.remove(position);
                }
            }
            if (hasPendingDownloads) {
                Map<Integer, String> waitMap = KApplication.getInstance().downloadCache.waitingQueue;
                // Until a download succeeds, queued rows inherited from an earlier adapter keep
                // showing the waiting state.
                if (waitMap != null && !waitMap.isEmpty() && waitMap.containsKey(position)) {
                    gameDetail.setState(1009);
                }
            }
        }

        // Bind model object
        GlideDisplay.getInstance()
                .display(context, viewHolder.iconView, gameDetail.getIconUrl());

        viewHolder.nameView.setText(gameDetail.getApp_name());
        long progress = gameDetail.getProgress();
        long total = gameDetail.getTotal();
        // A zero total shows 0 instead of dividing. For example, 300 of 1200 gives 25.0, rendered
        // through power_usage_percent_fmt.
        float percent = total == 0 ? 0 : (progress * 1.0f / total) * 100;
        viewHolder.percentView.setText(holder.itemView.getContext().getResources().getString(R.string.power_usage_percent_fmt, percent));
        viewHolder.progressView.setProgress((int) percent);

        viewHolder.actionButton.setTag(gameDetail.getPkg_name());
        SpannableString ss = null;
        ForegroundColorSpan span = null;
        boolean isRangeEnable = gameDetail.getRangeEnable();
        // The label and colour come from the state code; the log text names each code. Rows with
        // getRangeEnable() set get continue or pause labels where others get start, cancel or
        // restart.
        switch (gameDetail.getState()) {
            case 1000:
                Log.e("gg", "GameListAdapter onBindViewHolder:  DownloadState.DEFAULT isRangeEnable=" + isRangeEnable + ",app=" + gameDetail.getApp_name());
                String name = isRangeEnable ? context.getResources().getString(R.string.appslist_item_download_contuine) : context.getResources().getString(R.string.appslist_item_download_start);
                ss = new SpannableString(name);
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.item_down_start));
                break;
            case 1001:
                Log.e("gg", "GameListAdapter onBindViewHolder:  DownloadState.ING isRangeEnable=" + isRangeEnable + ",app=" + gameDetail.getApp_name() + ",progress=" + progress + ",total=" + total);
                String name_ing = isRangeEnable ? context.getResources().getString(R.string.appslist_item_download_pause) : context.getResources().getString(R.string.appslist_item_download_cancel);
                ss = new SpannableString(name_ing);
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.item_down_ing));
                DownloadRecordManager.getInstance().init(holder.itemView.getContext());
                // A stored record for this URL whose state is 2 is treated as finished. The row
                // shows 100% and moves to 1002, or to 1007 with the launch label if the package is
                // in installedPackages. The colour stays that of the in-progress state.
                DownloadInfo info = DownloadRecordManager.getInstance().getRecord(gameDetail.getDownloadUrl());
                if (info != null && info.state == 2) {
                    String name_insall = context.getResources().getString(R.string.appslist_item_download_install);
                    ss = new SpannableString(name_insall);
                    viewHolder.progressView.setProgress(100);
                    viewHolder.percentView.setText("100%");
                    gameDetail.setProgress(info.progress);
                    gameDetail.setTotal(info.total);
                    gameDetail.filePath = info.savePath;
                    gameDetail.setState(1002);
                    if (KApplication.getInstance().installedPackages != null && KApplication.getInstance().installedPackages.contains(gameDetail.getPkg_name())) {
                        gameDetail.setState(1007);
                        ss = new SpannableString(context.getResources().getString(R.string.appslist_item_download_install_launch));
                    }
                }
                break;
            case 1002:
                Log.e("gg", "GameListAdapter onBindViewHolder:  DownloadState.SUCCESS isRangeEnable=" + isRangeEnable + ",app=" + gameDetail.getApp_name());
                String name_success = context.getResources().getString(R.string.appslist_item_success);
                ss = new SpannableString(name_success);
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.item_down_success));
                break;
            case 1003:
                Log.e("gg", "GameListAdapter onBindViewHolder:  DownloadState.FAILURE isRangeEnable=" + isRangeEnable + ",app=" + gameDetail.getApp_name());
                String name_fail = isRangeEnable ? context.getResources().getString(R.string.appslist_item_download_contuine) : context.getResources().getString(R.string.appslist_item_download_restart);
                ss = new SpannableString(name_fail);
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.item_down_fail));
                break;
            case 1004:
                Log.e("gg", "GameListAdapter onBindViewHolder:  DownloadState.PAUSE isRangeEnable=" + isRangeEnable + ",app=" + gameDetail.getApp_name());
                String name_pause = context.getResources().getString(R.string.appslist_item_download_contuine);
                ss = new SpannableString(name_pause);
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.item_down_fail));
                break;
            case 1005:
                Log.e("gg", "GameListAdapter onBindViewHolder:  DownloadState.STOP isRangeEnable=" + isRangeEnable + ",app=" + gameDetail.getApp_name());
                String name_stop = context.getResources().getString(R.string.appslist_item_download_contuine);
                ss = new SpannableString(name_stop);
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.item_down_fail));
                break;
            case 1006:
                Log.e("gg", "GameListAdapter onBindViewHolder:  DownloadState.INSTALLING isRangeEnable=" + isRangeEnable + ",app=" + gameDetail.getApp_name());
                String name_installing = context.getResources().getString(R.string.appslist_item_download_installing);
                ss = new SpannableString(name_installing);
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.item_down_installing));
                break;
            case 1007:
                Log.e("gg", "GameListAdapter onBindViewHolder:  DownloadState.INSTALLED isRangeEnable=" + isRangeEnable + ",app=" + gameDetail.getApp_name());
                String name_installed = context.getResources().getString(R.string.appslist_item_download_install_launch);
                ss = new SpannableString(name_installed);
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.item_down_install_finished));
                break;
            case 1009:
                Log.e("gg", "GameListAdapter onBindViewHolder:  DownloadState.WAIT isRangeEnable=" + isRangeEnable + ",app=" + gameDetail.getApp_name());
                String name_wait = context.getResources().getString(R.string.appslist_item_download_install_wait);
                ss = new SpannableString(name_wait);
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.item_down_installing));
                break;
            default:
                Log.e("gg", "GameListAdapter onBindViewHolder: no no no progress=" + progress + ",app=" + gameDetail.getApp_name());
                String name_default = (progress > 0) ? context.getResources().getString(R.string.appslist_item_download_contuine) : context.getResources().getString(R.string.appslist_item_download_start);
                ss = new SpannableString(name_default);
                span = new ForegroundColorSpan(context.getResources().getColor(R.color.item_down_start));
                break;
        }
        // Only the first two characters are coloured. Every label must therefore be at least two
        // characters long, or setSpan throws.
        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.actionButton.setText(ss);

        final Map<String, Long> finalLastClickTime = lastClickTime;
        final Map<String, Boolean> finalStoppingMap = stoppingMap;
        viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long current = System.currentTimeMillis();
                String pkg_name = gameDetail.getPkg_name();
                Long last = finalLastClickTime.get(pkg_name);
                if (null == last) last = 0L;
                // Clicks on the same package within 1500 ms of the last accepted one are ignored.
                // An accepted click saves its time, flips the package's stop toggle and passes the
                // old value. For example, the first click passes false (start) and stores true, so
                // the next click passes true (stop).
                if (((current - last) > 1500)) {
                    Log.e("kk", "GameListAdapter onClick: 两次点击间隔时间大于3s");
                    finalLastClickTime.put(pkg_name, current);
                    Boolean stopping = finalStoppingMap.get(pkg_name);
                    if (null == stopping) stopping = false;
                    finalStoppingMap.put(pkg_name, !stopping);
                    startDownload(viewHolder, gameDetail, stopping);
                } else {
                    Log.e("kk", "GameListAdapter onClick: 两次点击间隔时间小于3s");
                }

            }
        });
    }

    /**
     * Acts on the current state. Success (1002) installs the saved file and installed (1007)
     * launches the package. Any other state stops, resumes or creates a download, depending on the
     * existing task and the stopping flag.
     */
    private void startDownload(final RankingViewHolder viewHolder, final GameDetail gameDetail, boolean stopping) {
        if (gameDetail.getState() == 1002) {
            viewHolder.percentView.setText("100%");
            viewHolder.progressView.setProgress(100);
            viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_success));
            if (gameDetail.filePath == null || "".equals(gameDetail.filePath)) {
                // If the row has lost its path, for example because the adapter was rebuilt, the
                // path saved per package in the shared cache is used instead.
                String filePath = KApplication.getInstance().downloadCache.savePaths.get(gameDetail.getPkg_name());
                Log.e("gg", "GameListAdapter startDownload: gameDetail.filePath 为空！！！");
                gameDetail.filePath = filePath;
            }
            File file = new File(gameDetail.filePath);
            long size = FileSizeUtils.getFileSize(file);
            // A size of -1 or 0 is handled as a missing package. The download record and the file
            // are removed, and the state is set to 1001, so the recursive call takes the download
            // branch.
            if ((-1 == size) || (0 == size)) {
                Log.e(TAG, "downloadApk() onDownloadSuccess: 用户删除了安装包，重新下载。。。 ");
                DownloadRecordManager.getInstance().init(viewHolder.itemView.getContext());
                DownloadInfo info = DownloadRecordManager.getInstance().getRecord(gameDetail.getDownloadUrl());
                if (info != null) {
                    DownloadRecordManager.getInstance().deleteRecord(info.id);
                }
                FileUtils.delete(file.getAbsolutePath());
                gameDetail.setState(1001);
                startDownload(viewHolder, gameDetail, stopping);
                return;
            }
            AppInstaller.install(viewHolder.itemView.getContext(), gameDetail.filePath);
            ClickReporter.reportInstall(viewHolder.itemView.getContext(), String.valueOf(gameDetail.getId()),
                    gameDetail.getPkg_name(), gameDetail.getApp_name());
        } else if (gameDetail.getState() == 1007) {
            viewHolder.percentView.setText("100%");
            viewHolder.progressView.setProgress(100);
            viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_download_install_launch));
            AppLauncher.launch(viewHolder.itemView.getContext(), gameDetail.getPkg_name());
            ClickReporter.reportLaunch(viewHolder.itemView.getContext(), String.valueOf(gameDetail.getId()),
                    gameDetail.getPkg_name(), gameDetail.getApp_name());
            EventTracker.trackLaunch(gameDetail.getPkg_name());
        } else {
            Map<String, DownloadTask> taskMap = KApplication.getInstance().downloadCache.tasks;
            DownloadTask task = taskMap.get(gameDetail.getPkg_name());
            // With an existing task, a stop click cancels it. A start click builds a new task only
            // when the old one is cancelled and the state is not 1008. In every other case the
            // method returns without starting anything.
            if (task != null) {
                if (stopping) {
                    // A queued task has not started, so removing it from the task map and the
                    // queue is enough and no cancel is needed.
                    if (gameDetail.getState() == 1009) {
                        Log.d("kk", "GameListAdapter startDownload: 本身处于等待状态还没开始下载，就立即取消等待队列");
                        gameDetail.setState(1008);
                        viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_download_start));
                        taskMap.remove(gameDetail.getPkg_name());
                        KApplication.getInstance().downloadCache.waitingQueue.remove(viewHolder.getAdapterPosition());
                        return;
                    }
                    viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_download_stopping));
                    // State 1008 marks that a stop was requested. While it holds, a following
                    // start click ends in the final else and returns.
                    gameDetail.setState(1008);
                    task.cancel();
                    return;
                } else if (task.isCancelled() && gameDetail.getState() != 1008) {
                    viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_download_pause));
                } else {
                    Log.e("kk", "GameListAdapter startDownload: 还没全部取消");
                    return;
                }
            }
            String downloadUrl = gameDetail.getDownloadUrl();
            // The file name comes from the last URL path segment. If FileNameUtils yields
            // "get%3fid=5", which lacks ".apk", removing "%3f", "?" and dots gives "get" + "id=5"
            // + ".apk", that is "getid=5.apk".
            String[] urlSegments = downloadUrl.split("/");
            String lastSegment = urlSegments[urlSegments.length - 1];
            String name = FileNameUtils.getFileName(lastSegment);
            if (!name.endsWith(".apk")) {
                name = name
                        .replaceAll("%3f", "")
                        .replaceAll("[?]", "")
                        .replaceAll("\\.", "") + ".apk";
            }

            // Downloads go to the app's private files directory. The directory and an empty target
            // file are created first; a failure of createNewFile is only printed.
            String path = viewHolder.itemView.getContext().getFilesDir().getAbsolutePath();
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            String savePath = path + File.separator + name;
            Log.e("kk", "init: savePath=" + savePath);
            File mFile = new File(savePath);
            if (!mFile.exists()) {
                try {
                    mFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            gameDetail.filePath = savePath;
            // Storing the path by package lets the success branch find the file after a row's
            // GameDetail has lost it.
            KApplication.getInstance().downloadCache.savePaths.put(gameDetail.getPkg_name(), savePath);
            DownloadInfo info = new DownloadInfo();
            info.savePath = savePath;
            info.url = downloadUrl;
            EventTracker.trackEvent("102", -1, gameDetail.getDownloadUrl(), "", "", gameDetail.getPkg_name());
            // Same callbacks as the listener attached in onBindViewHolder, except that this
            // progress handler never changes the state or the button label.
            final DownloadTask finalTask = new DownloadTask(null, info, viewHolder.itemView.getContext(), new DownloadListener() {
                @Override
                public void onDownloadPreExecute(DownloadInfo info) {
                    if (viewHolder != null) {
                        gameDetail.setState(1001);
                        gameDetail.setProgress(info.progress);
                        gameDetail.setTotal(info.total);
                        viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_download_pause));
                    }
                }

                @Override
                public void onDownloadSuccess(DownloadInfo info, int code) {
                    Map<Integer, String> waitMap = KApplication.getInstance().downloadCache.waitingQueue;
                    if (waitMap != null && !waitMap.isEmpty()) {
                        Iterator<Integer> iterator = waitMap.keySet().iterator();
                        if (iterator.hasNext()) {
                            int waitingPosition = iterator.next();
                            resumePending = true;
                            hasPendingDownloads = false;
                            GameDetail wait = gameList.get(waitingPosition);
                            ClickReporter.reportDownload(viewHolder.itemView.getContext(), String.valueOf(wait.getId()),
                                    wait.getPkg_name(), wait.getApp_name());
                            EventTracker.trackDownloadStart(wait.getPkg_name());
                            notifyItemChanged(waitingPosition);
                        }
                    }
                    EventTracker.trackDownloadSuccess(gameDetail.getPkg_name());
                    KApplication.getInstance().downloadCache.tasks.remove(gameDetail.getPkg_name());
                    KApplication.getInstance().downloadCache.waitingQueue.remove(gameDetail.getPkg_name());
                    if (viewHolder != null) {
                        gameDetail.setProgress(info.progress);
                        gameDetail.setTotal(info.total);
                        gameDetail.setState(1002);
                        viewHolder.percentView.setText("100%");
                        viewHolder.progressView.setProgress(100);
                        viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_success));
                    }
                }

                @Override
                public void onDownloadFailure(DownloadInfo info, int code, String msg) {
                    EventTracker.trackDownloadFailure(gameDetail.getPkg_name());
                    if (viewHolder != null) {
                        // The shared maps are cleared by package and the stop toggle is reset, so
                        // the next click builds a fresh task.
                        KApplication.getInstance().downloadCache.stoppingStates.put(gameDetail.getPkg_name(), false);
                        KApplication.getInstance().downloadCache.tasks.remove(gameDetail.getPkg_name());
                        KApplication.getInstance().downloadCache.waitingQueue.remove(gameDetail.getPkg_name());
                        gameDetail.setState(1003);
                        viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_download_contuine));
                    }
                }

                @Override
                public void onDownloadProgress(DownloadInfo info, int progress, int total) {
                    if (viewHolder != null) {
                        double percent = progress * 100.0 / total;
                        String p = NumberFormatUtils.format(1, percent) + "%";
                        viewHolder.percentView.setText(p);
                        viewHolder.progressView.setProgress((int) percent);


                        gameDetail.setProgress(progress);
                        gameDetail.setTotal(total);
                    }
                }
            });
            // The task is stored before the limit check so it counts itself. For example, with 4
            // tasks of which 1 is queued, adding a fifth gives 5 - 1 = 4, so it starts. With none
            // queued the result would be 5, and the task is queued instead.
            taskMap.put(gameDetail.getPkg_name(), finalTask);
            if (taskMap.size() - KApplication.getInstance().downloadCache.waitingQueue.size() <= 4) {
                finalTask.start();
                ClickReporter.reportDownload(viewHolder.itemView.getContext(), String.valueOf(gameDetail.getId()),
                        gameDetail.getPkg_name(), gameDetail.getApp_name());
                EventTracker.trackDownloadStart(gameDetail.getPkg_name());
            } else {
                gameDetail.setState(1009);
                viewHolder.actionButton.setText(context.getResources().getString(R.string.appslist_item_download_install_wait));
                // Keyed by adapter position, which onBindViewHolder compares with the bound
                // position when a finished download promotes this row.
                KApplication.getInstance().downloadCache.waitingQueue.put(viewHolder.getAdapterPosition(), gameDetail.getPkg_name());
            }
        }
    }


    @Override
    public int getItemCount() {
        return gameList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_item, parent, false);
        return new RankingViewHolder(view);
    }
}
