package com.selterex.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.selterex.library.base.model.Game
import com.selterex.library.base.model.football.FootballFieldInfo
import com.selterex.library.base.repository.TeamRepo
import kotlin.math.max
import kotlin.math.min

/**
 * A plain football field across the view's width: the away end zone on the left (yard 0 is the
 * away team's goal line), the home end zone on the right, each in its team's colour, the drive as
 * a light bar from its start to its end, and the ball as a dot.
 */
class FootballFieldView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var fieldInfo: FootballFieldInfo? = null
    @ColorInt private var awayColor = Color.GRAY
    @ColorInt private var homeColor = Color.GRAY

    fun bindField(fieldInfo: FootballFieldInfo, game: Game) {
        this.fieldInfo = fieldInfo
        // A team not found in TeamRepo is drawn gray.
        awayColor = TeamRepo.findTeam(game.awayId)?.getColorInt() ?: Color.GRAY
        homeColor = TeamRepo.findTeam(game.homeId)?.getColorInt() ?: Color.GRAY
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until bindField has run.
        val info = fieldInfo ?: return
        val w = width.toFloat()
        val h = height.toFloat()
        // 100 yards of field plus a 10-yard end zone on each side
        val yard = w / 120f
        // E.g. a width of 600 px: yard is 5 px, x(0) = 50, x(25) = 175, x(100) = 550.
        fun x(yards: Int) = (10 + yards) * yard

        paint.color = FIELD_COLOR
        canvas.drawRect(x(0), 0f, x(100), h, paint)
        paint.color = awayColor
        canvas.drawRect(0f, 0f, x(0), h, paint)
        paint.color = homeColor
        canvas.drawRect(x(100), 0f, w, h, paint)

        val start = info.driveStart
        val end = info.driveEnd
        if (start != null && end != null) {
            paint.color = DRIVE_COLOR
            // min and max let a drive toward the away goal, where end is less than start, draw
            // too.
            canvas.drawRect(min(x(start), x(end)), h / 4, max(x(start), x(end)), h * 3 / 4, paint)
        }
        info.ballOn?.let {
            paint.color = Color.WHITE
            // With radius h/4 the dot covers the middle half of the height.
            canvas.drawCircle(x(it), h / 2, h / 4, paint)
        }
    }

    private companion object {
        val FIELD_COLOR = Color.rgb(46, 125, 50)
        /**
         * Alpha 160 of 255 lets the field show through the drive bar.
         */
        val DRIVE_COLOR = Color.argb(160, 255, 235, 59)
    }
}
