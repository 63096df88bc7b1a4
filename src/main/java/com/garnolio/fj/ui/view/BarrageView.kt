/*
 * Shows barrage comments that scroll from right to left across a stack of horizontal tracks, each
 * item built from a layout with an icon, a styled text bubble and a second sized view. Tracks are
 * built only after the first layout pass. addBarrages schedules a batch in waves, addBarrage
 * measures each item and starts its linear animator, and every started animation advances a batch
 * counter that fires the completion listener. Speed, text size and line count are chosen by
 * position indexes through the set methods, which also rebuild the track heights and count.
 */
package com.garnolio.fj.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.BarrageListData

class BarrageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var trackCount: Int = 5
    var barrageSpeed = 5f
    var barrageTextSize = 14f
    var barrageAlpha: Float = 1f
    var trackSpacing = 15f
    var barrageHeight = 60f
    var barrageTime = 1400L

    var textSizePosition = 2;
    var linePosition = 3;
    var speedPosition = 2;

    /**
     * initView only registers a layout listener, so tracks and the other properties declared below
     * are already initialized by the time initTracks runs.
     */
    init {
        updateBarrageHeight()
        initView()
    }

    /**
     * One horizontal LinearLayout per track; the list index is the track index used by
     * findAvailableTrack and trackEndTime.
     */
    private val tracks = mutableListOf<LinearLayout>()
    /**
     * Track index to the wall-clock time in ms when the last barrage started on that track
     * finishes scrolling; reset to 0 whenever a track is created.
     */
    private val trackEndTime = mutableMapOf<Int, Long>()
    /**
     * Running animators keyed by internalId; each entry removes itself when its animation ends, so
     * the map holds only live barrages.
     */
    private val animatorMap = mutableMapOf<Long, ValueAnimator>()
    private var internalIdCounter = 0L
    /**
     * Round-robin cursor, always kept below tracks.size by findAvailableTrack.
     */
    private var currentTrackIndex = 0

    /**
     * Becomes true after the first layout; until then addBarrage and updateTrackCount repost
     * themselves.
     */
    private var isInitialized = false

    private var totalBatchCount = 0
    /**
     * Counts barrages of the current batch that have started scrolling and doubles as their index
     * into barrageList.
     */
    private var completedBatchCount = 0
    private var barrageListIndex = 0
    /**
     * Runnables posted by addBarrages, kept so the next batch can cancel those not yet run.
     */
    private val delayedTasks = mutableListOf<Runnable>()

    private var onAllBarragesCompleteListener: OnAllBarragesCompleteListener? = null

    private var barrageList = mutableListOf<BarrageListData>()

    /**
     * Id of the barrage that most recently started scrolling.
     */
    var currentBarrageId: Int? = 0


    private fun createBarrageView(data: BarrageListData): View {
        val view = LayoutInflater.from(context).inflate(R.layout.щЙз, null)

        val bulletIcon = view.findViewById<ImageView>(R.id.аЦёОЩбмжЬтцТПюЩИБ)
        val text = view.findViewById<TextView>(R.id.ПФуСГГоДлЖдХбтЭ)
        val userIcon = view.findViewById<TextView>(R.id.пЮЖОШАЁДТиЗХЗЗ)

        // Sizes are truncated to whole dp before the density multiply: text size 14 gives 49 dp
        // for this icon (98 px at density 2) and 28 dp for the user view (56 px).
        val bulletIconSize = (barrageTextSize * 3.5f).toInt()
        val bulletIconLayoutParams = bulletIcon.layoutParams
        bulletIconLayoutParams.width =
            (bulletIconSize * resources.displayMetrics.density).toInt()
        bulletIconLayoutParams.height =
            (bulletIconSize * resources.displayMetrics.density).toInt()
        bulletIcon.layoutParams = bulletIconLayoutParams

        val userIconSize = (barrageTextSize * 2f).toInt()
        val userIconLayoutParams = userIcon.layoutParams
        userIconLayoutParams.width =
            (userIconSize * resources.displayMetrics.density).toInt()
        userIconLayoutParams.height =
            (userIconSize * resources.displayMetrics.density).toInt()
        userIcon.layoutParams = userIconLayoutParams

        bulletIcon.setImageResource(getBulletStyleImg(data.style))

        text.text = data.content
        text.setTextColor(getBulletColor(data.color))
        text.textSize = barrageTextSize;
        text.setBackgroundResource(getBulletStyleBg(data.style))

        view.alpha = barrageAlpha

        return view
    }

    /**
     * Track layout needs the view's real size, so building waits for the first global layout; the
     * listener removes itself so this runs once.
     */
    private fun initView() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                initTracks()
                isInitialized = true
            }
        })
    }

    private fun initTracks() {
        // Also removes any barrage views still on screen, since they are direct children of this
        // layout.
        removeAllViews()
        tracks.clear()
        trackEndTime.clear()

        val density = context.resources.displayMetrics.density
        val trackHeightPx = (barrageHeight * density).toInt()
        val trackSpacingPx = (trackSpacing * density).toInt()

        for (i in 0 until trackCount) {
            val trackLayout = LinearLayout(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    trackHeightPx
                ).apply {
                    // Tracks are stacked with top margins: height 58.8 dp and spacing 15 dp at
                    // density 2 give 117 px and 30 px, so track 2 starts at 2 * 147 = 294 px.
                    topMargin = i * (trackHeightPx + trackSpacingPx)
                }
                orientation = LinearLayout.HORIZONTAL
            }
            addView(trackLayout)
            tracks.add(trackLayout)
            trackEndTime[i] = 0L
        }
    }

    /**
     * Grows or trims the track list to match trackCount without touching existing tracks, which
     * keep the height they were built with.
     */
    private fun updateTrackCount() {
        if (!isInitialized) {
            post { updateTrackCount() }
            return
        }

        val currentCount = tracks.size
        val newCount = trackCount

        if (newCount == currentCount) return

        val density = context.resources.displayMetrics.density
        val trackHeightPx = (barrageHeight * density).toInt()
        val trackSpacingPx = (trackSpacing * density).toInt()

        if (newCount > currentCount) {
            for (i in currentCount until newCount) {
                val trackLayout = LinearLayout(context).apply {
                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        trackHeightPx
                    ).apply {
                        topMargin = i * (trackHeightPx + trackSpacingPx)
                    }
                    orientation = LinearLayout.HORIZONTAL
                }
                addView(trackLayout)
                tracks.add(trackLayout)
                trackEndTime[i] = 0L
            }
        } else {
            // Trims from the highest index down, dropping the matching list and trackEndTime
            // entries.
            for (i in currentCount-1 downTo newCount) {
                tracks.removeAt(tracks.size - 1)
                trackEndTime.remove(i)
            }
        }
    }


    private fun updateBarrageHeight() {
        // Track height follows text size: 14 gives 58.8 dp.
        barrageHeight = barrageTextSize * 4.2f
    }

    /**
     * Plain round robin that does not consult trackEndTime: with 5 tracks and cursor 4 it returns
     * 4 and wraps the cursor to 0; returns -1 when no track exists.
     */
    private fun findAvailableTrack(): Int {
        if (tracks.isEmpty()) return -1
        val trackIdx = currentTrackIndex % tracks.size
        currentTrackIndex = (currentTrackIndex + 1) % tracks.size
        return trackIdx
    }

    fun addBarrage(barrage: BarrageListData) {
        if (!isInitialized) {
            post { addBarrage(barrage) }
            return
        }

        val trackIndex = findAvailableTrack()
        if (trackIndex == -1) return

        val track = tracks[trackIndex]
        // Each barrage gets a fresh id so its animator can be found and removed independently.
        val internalId = internalIdCounter++
        val barrageView = createBarrageView(barrage)

        addView(barrageView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ))

        // Once measured, place the barrage at its track's right edge and row, and start scrolling
        barrageView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    barrageView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val viewWidth = barrageView.width
                    // Tracks match the parent width, so this edge is the view's right side and the
                    // barrage starts just off screen.
                    val startX = track.right

                    barrageView.x = startX.toFloat()
                    barrageView.y = track.top.toFloat()

                    startScrollAnimation(internalId, barrageView, viewWidth, startX, trackIndex)
                }
            }
        )
    }

    /**
     * Called once per batch, either when its last barrage starts scrolling or from release while
     * the batch is unfinished.
     */
    public interface OnAllBarragesCompleteListener {
        fun onAllBarragesComplete(barrageId: Int?)
    }


    public fun addBarrages(barrages: MutableList<BarrageListData>) {

        // Cancels barrages of the previous batch that are still waiting to be posted, so only one
        // batch runs at a time.
        for (runnable in delayedTasks) {
            removeCallbacks(runnable)
        }
        delayedTasks.clear()
        barrageList.clear()
        var index = 0;
        barrageListIndex = 0
        // A copy, so that the clear above never empties a list the caller passed.
        barrageList = barrages.toMutableList();
        totalBatchCount = barrages.size
        completedBatchCount = 0
        // Wave size is the track count, at least 1 so the division below never hits zero before
        // tracks exist.
        var waveSize = Math.max(1,tracks.size)
        for (barrage in barrageList) {
            // Integer division groups barrages into waves: with 5 tracks and 1400 ms, items 0 to 4
            // post at 0 ms, 5 to 9 at 1400 ms and item 10 at 2800 ms.
            val delay = (index / waveSize) * barrageTime
            val runnable = Runnable {
                addBarrage(barrage)
            }
            delayedTasks.add(runnable)
            postDelayed(runnable, delay)
            index++;
        }

    }

    private fun startScrollAnimation(
        internalId: Long,
        view: View,
        viewWidth: Int,
        startX: Int,
        trackIndex: Int
    ) {
        // Distance covers the whole view leaving the left edge: startX 1080 and width 300 give
        // 1380 px.
        val totalDistance = (startX + viewWidth)

        // barrageSpeed is pixels per millisecond here: 1380 / 5 gives 276 ms.
        val duration = (totalDistance / barrageSpeed).toLong()
        trackEndTime[trackIndex] = System.currentTimeMillis() + duration

        // Ends at minus the width so the item is fully off screen before it is removed.
        val animator = ValueAnimator.ofFloat(startX.toFloat(), -viewWidth.toFloat()).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                view.x = anim.animatedValue as Float
            }
            // onAnimationEnd also runs after cancel, so cancelled barrages are removed from the
            // view and the map too.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(view)
                    animatorMap.remove(internalId)
                }
            })
        }
        animatorMap[internalId] = animator
        animator.start()

        // Relies on barrages starting in the order addBarrages posted them, so the count indexes
        // the matching entry; one of an earlier batch, starting after a new batch replaced the
        // list, may count past its end and indexes nothing.
        val finishingBarrage = barrageList.getOrNull(completedBatchCount) ?: return
        currentBarrageId = finishingBarrage.id

        completedBatchCount++;

        // Fires when the last barrage starts, not when it leaves the screen; resetting both
        // counters keeps it from firing again for the same batch.
        if (totalBatchCount > 0 && completedBatchCount >= totalBatchCount) {
            onAllBarragesCompleteListener?.onAllBarragesComplete(barrageList.get(completedBatchCount-1).id)
            totalBatchCount = 0
            completedBatchCount = 0
        }
    }

    fun release() {
        // Barrages of the batch still waiting to be posted are dropped, as a new batch drops them
        for (runnable in delayedTasks) {
            removeCallbacks(runnable)
        }
        delayedTasks.clear()
        // Cancelling ends the animation, whose listener removes it from the map
        animatorMap.values.toList().forEach { it.cancel() }
        animatorMap.clear()

        // Reports an unfinished batch with the last started barrage's id, or null if none has
        // started yet.
        if (totalBatchCount > 0) {
            onAllBarragesCompleteListener?.onAllBarragesComplete(barrageList.getOrNull(completedBatchCount-1)?.id)
            totalBatchCount = 0
            completedBatchCount = 0
        }
    }

    fun setOnAllBarragesCompleteListener(listener: OnAllBarragesCompleteListener?) {
        onAllBarragesCompleteListener = listener
    }

    /**
     * Text size is applied first so that setLineCount builds any new tracks with the updated
     * barrage height.
     */
    fun setConfig(textSizePos:Int=2,lineCountPos:Int=3,speedPos:Int=2) {
        setTextSize(textSizePos)
        setLineCount(lineCountPos)
        setSpeed(speedPos)
    }

    /**
     * Faster positions shorten barrageTime too, so waves in addBarrages come closer together; a
     * position outside 0 to 4 is recorded but changes nothing else.
     */
    fun setSpeed(pos: Int) {
        speedPosition = pos;
        when (pos) {
            0 -> {barrageSpeed =BarrageSpeed.VERY_SLOW.value; barrageTime = 2800L}
            1 -> {barrageSpeed =BarrageSpeed.SLOW.value;barrageTime =2100L}
            2 -> {barrageSpeed =BarrageSpeed.NORMAL.value;barrageTime =1400L}
            3 -> {barrageSpeed =BarrageSpeed.FAST.value;barrageTime =1050L}
            4 -> {barrageSpeed =BarrageSpeed.VERY_FAST.value;barrageTime =700L}
        }

    }

    /**
     * Affects only barrages created afterwards and tracks built afterwards; existing tracks keep
     * their height.
     */
    fun setTextSize(pos: Int) {
        textSizePosition = pos;
        when (pos) {
            0 -> {barrageTextSize =BarrageTextSize.EXTRA_SMALL.value}
            1 -> {barrageTextSize =BarrageTextSize.SMALL.value}
            2 -> {barrageTextSize =BarrageTextSize.NORMAL.value}
            3 -> {barrageTextSize =BarrageTextSize.LARGE.value}
            4 -> {barrageTextSize =BarrageTextSize.EXTRA_LARGE.value}
        }
        updateBarrageHeight()
    }

    /**
     * Positions 0 to 6 map to 2 to 8 lines; any other value is recorded but returns before the
     * track count changes.
     */
    fun setLineCount(pos: Int) {
        linePosition = pos;
        when (pos) {
            0 -> trackCount = BarrageLineCount.LINES_2.value
            1 -> trackCount = BarrageLineCount.LINES_3.value
            2 -> trackCount = BarrageLineCount.LINES_4.value
            3 -> trackCount = BarrageLineCount.LINES_5.value
            4 -> trackCount = BarrageLineCount.LINES_6.value
            5 -> trackCount = BarrageLineCount.LINES_7.value
            6 -> trackCount = BarrageLineCount.LINES_8.value
            else -> return
        }
        updateTrackCount()
    }
    /**
     * Only running animators are paused; posts still queued by addBarrages fire and start new
     * barrages.
     */
    fun pauseAll() {
        animatorMap.values.forEach { it.pause() }
    }

    fun resumeAll() {
        animatorMap.values.forEach { it.resume() }
    }

    /**
     * Rebuilds the tracks with the current trackCount and barrageHeight; pending posts and the
     * batch counters are left as they are.
     */
    fun clearAll() {
        animatorMap.values.toList().forEach { it.cancel() }
        animatorMap.clear()
        removeAllViews()
        trackEndTime.clear()
        initTracks()
    }

    /**
     * Styles 1 to 6 have their own bubble background; any other style falls back to a default.
     */
    private fun getBulletStyleBg(style: Int): Int {
        return when (style) {
            1 -> {
                R.drawable.ЮпЯицЭшпСТефЙЙсВГяУ
            }
            2 -> {
                R.drawable.ЗЧвжхЕ
            }
            3 -> {
                R.drawable.ИЖУхей
            }
            4 -> {
                R.drawable.оИУЙЁьщГТыеЭёСш
            }
            5 -> {
                R.drawable.мВвДк
            }
            6 -> {
                R.drawable.ШВЕЩгшяЙЯМсППРПЩ
            }
            else -> {
                R.drawable.ДъъчЙоабГацмо
            }
        }
    }

    /**
     * Styles 1 to 6 map to an icon; any other style yields resource id 0.
     */
    private fun getBulletStyleImg(style: Int): Int {
        return when (style) {
            1 -> {
                R.drawable.гйОЦ
            }
            2 -> {
                R.drawable.шюбГМгп
            }
            3 -> {
                R.drawable.ИГЦСнээ
            }
            4 -> {
                R.drawable.оЛЭЖвдвПВЗш
            }
            5 -> {
                R.drawable.СКеБдДуыАКчучЫ
            }
            6 -> {
                R.drawable.щяЮя
            }
            else -> {
                0
            }
        }
    }

    /**
     * Color 0 and any unknown value share the same color.
     */
    private fun getBulletColor(color: Int): Int {
        return when (color) {
            0 -> {
                resources.getColor(R.color.ауяючТДчФыЮЧюхаюР)
            }
            1 -> {
                resources.getColor(R.color.мВвДк)
            }
            2 -> {
                resources.getColor(R.color.ШВЕЩгшяЙЯМсППРПЩ)
            }
            3 -> {
                resources.getColor(R.color.ЖЛеБцАВЖяыЙСЫееАпп)
            }
            4 -> {
                resources.getColor(R.color.оИУЙЁьщГТыеЭёСш)
            }
            5 -> {
                resources.getColor(R.color.ИЖУхей)
            }
            else -> { resources.getColor(R.color.ауяючТДчФыЮЧюхаюР)}
        }
    }
}
