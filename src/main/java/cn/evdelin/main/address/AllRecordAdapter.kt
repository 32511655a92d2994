/*
 * Binds call records into a load-more list and drives playback of their recordings through the
 * click and play callbacks. Each row shows a number chosen by call direction, an optional
 * nickname, a time and a duration, and shows a play button only when the duration is positive. One
 * holder at a time is tracked as the playing row, and its icon and the record's playing flag are
 * changed together. play(true, item) toggles the tracked record and play(false, item) starts a
 * different one. The host calls playFinish, playError, pausePlay or refreshUI as playback or data
 * changes, and detaching a row or the whole list pauses a playing record.
 */
package cn.evdelin.main.address

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.evdelin.main.R
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.player.MusicPlayerUtils
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.DateUtils
import cn.evdelin.main.utils.ImageUtils
import cn.evdelin.main.utils.SipUtils.setDClickListener
import cn.evdelin.service.manager.VCallManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evdelin.common.App
import com.evdelin.common.utils.getStrings

class AllRecordAdapter(val click: (PhoneRecord) -> Unit, val play: (Boolean, PhoneRecord) -> Unit) :
    BaseQuickAdapter<PhoneRecord, BaseViewHolder>(R.layout.item_all_record), LoadMoreModule {

    /**
     * Holder of the row last tapped to play, or null when none is tracked; it stays set after a
     * pause or a finish, so a later tap on the same row is handled as a toggle.
     */
    private var mCurrentPlayHolder: BaseViewHolder? = null

    override fun convert(holder: BaseViewHolder, item: PhoneRecord) {
        // outCall 1 shows the caller and the call_in icon; any other value shows the called number
        // and the record_call icon.
        if (item.outCall == 1) {
            holder.setText(R.id.num_tv, item.caller)
        } else {
            holder.setText(R.id.num_tv, item.called)
        }
        holder.setGone(R.id.name_tv, TextUtils.isEmpty(item.nickname))
        holder.setText(R.id.name_tv, item.nickname)
        holder.setGone(R.id.play_fl, item.duration <= 0)
        // Status 1 draws the number in black; every other status draws it in red1.
        val color = if (item.status == 1) R.color.black else R.color.red1
        if (item.outCall == 1) {
            ImageUtils.loadLocal(holder.getView<ImageView>(R.id.icon_iv), R.mipmap.call_in)
        } else {
            ImageUtils.loadLocal(holder.getView<ImageView>(R.id.icon_iv), R.mipmap.record_call)
        }
        val layoutParams = holder.getView<View>(R.id.num_tv).layoutParams as ConstraintLayout.LayoutParams
        // Rows without a recording hide the play button, so the number takes a 20dp end margin
        // instead; for example, duration 0 gives 20dp and duration 35 gives 0.
        if (item.duration <= 0) {
            layoutParams.marginEnd = AppUtils.dp2px(20f)
        } else {
            layoutParams.marginEnd = AppUtils.dp2px(0f)
        }
        holder.getView<View>(R.id.num_tv).layoutParams = layoutParams
        // Holders are recycled, so each bind resets the icon to play instead of keeping a pause
        // icon left from another record.
        holder.getView<View>(R.id.play_view).setBackgroundResource(R.mipmap.play)
        holder.setTextColor(R.id.num_tv, App.app.resources.getColor(color))
        holder.setText(R.id.time_tv, DateUtils.getDateTime(item.callTime))
        holder.setText(R.id.duration_tv, DateUtils.formatTimeDownload(item.duration))
        holder.getViewOrNull<View>(R.id.root)?.setDClickListener {
            click(item)
        }
        holder.getViewOrNull<View>(R.id.play_fl)?.setDClickListener {
            // Pausing the tracked playing row needs no network; starting or resuming one does.
            if (!(mCurrentPlayHolder == holder && item.playing) && !AppUtils.isConnected()) {
                AlertTools.alert(getStrings(R.string.no_net_tips))
                return@setDClickListener
            }
            if (mCurrentPlayHolder != null) {
                // On the tracked row the icon is set opposite to the current flag, play(true,
                // item) toggles playback, and then the flag flips; for example, playing true shows
                // play and becomes false.
                if (mCurrentPlayHolder == holder) {
                    if (item.playing) {
                        holder.getView<View>(R.id.play_view).setBackgroundResource(R.mipmap.play)
                    } else {
                        holder.getView<View>(R.id.play_view).setBackgroundResource(R.mipmap.pause)
                    }
                    play(true, item)
                    item.playing = !item.playing
                } else {
                    // A different row was tracked, so its icon goes back to play and its record is
                    // marked not playing before this record starts with play(false, item).
                    mCurrentPlayHolder!!.getView<View>(R.id.play_view).setBackgroundResource(R.mipmap.play)
                    // A removed holder reports position -1, so this range check keeps getItem from
                    // being asked for an index outside the data.
                    if (mCurrentPlayHolder!!.adapterPosition in 0 until data.size) {
                        getItem(mCurrentPlayHolder!!.adapterPosition).playing = false
                    }
                    holder.getView<View>(R.id.play_view).setBackgroundResource(R.mipmap.pause)
                    play(false, item)
                    item.playing = true
                }
            } else {
                // No row is tracked yet, so this record simply starts.
                holder.getView<View>(R.id.play_view).setBackgroundResource(R.mipmap.pause)
                play(false, item)
                item.playing = true
            }
            // Whichever branch ran, the tapped row becomes the tracked one.
            mCurrentPlayHolder = holder
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // When the list itself is detached, the tracked row's icon is reset and tracking is
        // cleared even when its record can no longer be found.
        if (mCurrentPlayHolder != null) {
            mCurrentPlayHolder!!.getView<View>(R.id.play_view).setBackgroundResource(R.mipmap.play)
            // The row may be gone (no position) or paused; only a playing row is paused here.
            val item = getItemOrNull(mCurrentPlayHolder!!.adapterPosition)
            if (item?.playing == true) play(true, item)
            item?.playing = false
        }
        mCurrentPlayHolder = null
    }

    /**
     * 正在播放录音时通过点击播放按钮暂停播放
     */
    fun pausePlay() {
        // Acts only when the player reports playing and a row is tracked; the simulated tap on
        // that row's play_fl runs the same-row toggle branch in convert, which pauses playback and
        // flips the icon and flag.
        if (MusicPlayerUtils.INSTANCE.playing() && mCurrentPlayHolder != null) {
            VCallManager.INSTANCE.writeLog(AllRecordFragmentNew.TAG, "pausePlay:正在播放录音, 停止播放")
            Log.d("AllRecordAdapter", "pausePlay:正在播放录音, 停止播放")
            mCurrentPlayHolder?.getViewOrNull<View>(R.id.play_fl)?.let {
                it.performClick()
            }
        } else {
            VCallManager.INSTANCE.writeLog(AllRecordFragmentNew.TAG, "pausePlay:没在播放录音,忽略")
            Log.d("AllRecordAdapter", "pausePlay:没在播放录音,忽略")
        }
    }

    /**
     * After a playback error the icon returns to play and tracking is dropped, so the next tap on
     * any row goes through the nothing-tracked branch and starts playback afresh.
     */
    fun playError() {
        if (mCurrentPlayHolder != null) {
            mCurrentPlayHolder?.getViewOrNull<View>(R.id.play_view)?.setBackgroundResource(R.mipmap.play)
        }
        mCurrentPlayHolder = null
    }

    /**
     * Resets the icon and the row's playing flag but keeps the holder tracked, so the next tap on
     * the same row goes through the toggle branch and plays it again.
     */
    fun playFinish() {
        if (mCurrentPlayHolder != null) {
            mCurrentPlayHolder?.getView<View>(R.id.play_view)?.setBackgroundResource(R.mipmap.play)
            getItemOrNull(mCurrentPlayHolder!!.adapterPosition)?.playing = false
        }
    }

    /**
     * Only drops tracking; icons, playing flags and playback itself are left as they are.
     */
    fun refreshUI() {
        mCurrentPlayHolder = null
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (mCurrentPlayHolder != null) {
            // The tracked holder is matched by identity (a removed row has no position to match);
            // scrolling a playing row off screen pauses it, and a paused one stays paused.
            if (mCurrentPlayHolder == holder) {
                mCurrentPlayHolder?.getView<View>(R.id.play_view)?.setBackgroundResource(R.mipmap.play)
                val item = getItemOrNull(mCurrentPlayHolder!!.adapterPosition)
                if (item?.playing == true) play(true, item)
                item?.playing = false
                mCurrentPlayHolder = null
            }
        }
    }
}
