/*
 * Draws a traffic line chart from a list of logs onto a Compose DrawScope, and works as a function
 * value wherever a DrawScope lambda is expected. Inside 16dp padding it draws dashed grid lines
 * and scales each log's upload and download values against the largest per-log total. It then
 * joins each series into a polyline, marks every point with a two-tone dot and writes time labels
 * along the bottom, skipping any label that would crowd the one before it. An empty list draws
 * nothing, grid included.
 */
package com.github.kr328.clash.v2board.presentation.ui.traffic

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp

import com.github.kr328.clash.v2board.data.api.model.response.TrafficLog

/**
 * 流量图表 Canvas 绘制
 */
internal class TrafficChartDrawer(
    private val logs: List<TrafficLog>,
    private val gridColor: Color,
    private val uploadColor: Color,
    private val downloadColor: Color,
    private val innerDotColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        if (logs.isEmpty()) return
        with(scope) {
            val chartWidth = size.width
            val chartHeight = size.height
            val paddingDp = 16.dp.toPx()
            val drawWidth = chartWidth - paddingDp * 2
            val drawHeight = chartHeight - paddingDp * 2

            // 绘制网格线
            val gridLines = 4
            // The range is inclusive, so four intervals give five lines, and the last one lies on
            // the bottom edge where zero values sit.
            for (i in 0..gridLines) {
                val y = paddingDp + drawHeight / gridLines * i
                drawLine(
                    color = gridColor,
                    start = Offset(paddingDp, y),
                    end = Offset(chartWidth - paddingDp, y),
                    strokeWidth = 1.dp.toPx(),
                    pathEffect = androidx.compose.ui.graphics.PathEffect.dashPathEffect(
                        floatArrayOf(10f, 10f),
                        0f,
                    ),
                )
            }

            // 找出最大值
            val maxTraffic = logs.maxOfOrNull { it.getTotalTraffic() } ?: 1L
            // This is pixels per traffic unit; a zero maximum gives 0, which pins every point to
            // the bottom edge. Example: drawHeight 200 and a largest total of 1000 give 0.2, so a
            // value of 500 rises 100 px.
            val scale = if (maxTraffic > 0) drawHeight / maxTraffic.toFloat() else 0f

            // 两条记录时按三等分放置，使两点居中显示
            val pointSpacing = if (logs.size == 1) {
                drawWidth / 2
            } else {
                // With three or more logs the points span the full width from the left padding to
                // the right; drawWidth 300 and four logs give 100, so the offsets are 0, 100, 200
                // and 300. Two logs divide by 3 and sit at 100 and 200.
                drawWidth / (if (logs.size == 2) 3f else (logs.size - 1).coerceAtLeast(1).toFloat())
            }

            val uploadPoints = mutableListOf<Offset>()
            val downloadPoints = mutableListOf<Offset>()

            // This x formula must stay identical to the one in the label loop, or the labels will
            // drift away from their points.
            logs.forEachIndexed { index, log ->
                val xPos = if (logs.size == 1) {
                    paddingDp + drawWidth / 2
                } else if (logs.size == 2) {
                    paddingDp + pointSpacing * (index + 1)
                } else {
                    paddingDp + pointSpacing * index
                }
                // Canvas y grows downward, so the scaled height is subtracted from the bottom
                // edge; clamping keeps any value above the scaled maximum inside the plot area.
                val uploadY = paddingDp + drawHeight - (log.u * scale).coerceIn(0f, drawHeight)
                val downloadY = paddingDp + drawHeight - (log.d * scale).coerceIn(0f, drawHeight)

                uploadPoints.add(Offset(xPos, uploadY))
                downloadPoints.add(Offset(xPos, downloadY))
            }

            // 绘制上传折线
            if (uploadPoints.size > 1) {
                // A single log has no segment to connect, so it shows only its dots.
                val path = Path()
                uploadPoints.forEachIndexed { i, offset ->
                    if (i == 0) path.moveTo(offset.x, offset.y) else path.lineTo(offset.x, offset.y)
                }
                drawPath(
                    path = path,
                    color = uploadColor,
                    style = Stroke(width = 3.dp.toPx()),
                )
            }

            // 绘制下载折线
            if (downloadPoints.size > 1) {
                val path = Path()
                downloadPoints.forEachIndexed { i, offset ->
                    if (i == 0) path.moveTo(offset.x, offset.y) else path.lineTo(offset.x, offset.y)
                }
                drawPath(
                    path = path,
                    color = downloadColor,
                    style = Stroke(width = 3.dp.toPx()),
                )
            }

            // 绘制点
            val dotRadius = 5.dp.toPx()
            val innerRadius = 2.5.dp.toPx()
            // Each dot is a disc in the series color with a smaller inner disc on top, forming a
            // ring; download dots are drawn later and cover upload dots where they coincide.
            uploadPoints.forEach { offset ->
                drawCircle(
                    color = uploadColor,
                    radius = dotRadius,
                    center = offset,
                )
                drawCircle(
                    color = innerDotColor,
                    radius = innerRadius,
                    center = offset,
                )
            }
            downloadPoints.forEach { offset ->
                drawCircle(
                    color = downloadColor,
                    radius = dotRadius,
                    center = offset,
                )
                drawCircle(
                    color = innerDotColor,
                    radius = innerRadius,
                    center = offset,
                )
            }

            // 绘制时间标签
            val labelPaint = android.graphics.Paint().apply {
                color = android.graphics.Color.GRAY
                textSize = 10.dp.toPx()
                textAlign = android.graphics.Paint.Align.CENTER
                isAntiAlias = true
            }

            val minLabelSpacing = 20.dp.toPx()
            // Starting far below any x means the first label always passes the spacing check.
            var lastLabelXEnd = -Float.MAX_VALUE

            logs.forEachIndexed { index, log ->
                val xPos = if (logs.size == 1) {
                    paddingDp + drawWidth / 2
                } else if (logs.size == 2) {
                    paddingDp + pointSpacing * (index + 1)
                } else {
                    paddingDp + pointSpacing * index
                }
                val text = log.getFormattedTime()
                // Example: with 40 px labels, a 20 px minimum gap and points 50 px apart, a label
                // centred at 16 ends at 36. The next one, at 66, starts at 46, which is short of
                // 56, so it is skipped; the one at 116 starts at 96 and is drawn.
                val textWidth = labelPaint.measureText(text)

                // 与上一个标签间距不足时跳过，避免重叠
                if (xPos - textWidth / 2 >= lastLabelXEnd + minLabelSpacing) {
                    // y is the full chart height, so the text baseline rests on the bottom edge
                    // inside the padding, and centre alignment puts each label under its point.
                    drawContext.canvas.nativeCanvas.drawText(
                        text,
                        xPos,
                        chartHeight,
                        labelPaint,
                    )
                    lastLabelXEnd = xPos + textWidth / 2
                }
            }
        }
    }
}
