/*
 * Draws a line chart as a custom view. onSizeChanged derives the plot area from the view size.
 * onDraw paints the axes with arrowheads and unit labels, then drawBase adds ticks, gridlines and
 * axis labels, then each series from addLine is drawn by drawLine or, for style2, drawLineForDay
 * as a gradient-filled area. All of these map data values to pixels through the shared fields
 * maxDataY, baseMinDataY, countX and countY. addLine should run before drawing, since it supplies
 * the x labels and sets countX and, on its first call, the y maximum.
 */
package com.Valratro.eva.ui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.Valratro.eva.model.XYChartData;

import java.util.ArrayList;

public class DataAnalyseLineChart extends View {

	/**
	 * Number of x ticks and of points read from each series; addLine overwrites it with the length
	 * of the latest x label array.
	 */
	private int countX = 5;
	private int countY = 3;
	private String unitX;    //X坐标单位
	private String unitY;    //Y坐标单位

	private int maxDataY = 1;         //Y轴的最大值（y轴坐标最大值需要能够被countY*2整除，否则y轴影藏界面的下方）
	private int baseMinDataY = 0;     //y轴坐标的起始值

	private int mWidth;
	private int mHeight;

	private int spaceLeft = 40;
	private int spaceBottom = 40;
	private int spaceTop = 40;
	private int spaceRight = 35;
	private int paintColor = 0;
	/**
	 * Incremented together with each lineList add, so onDraw's loop over it visits every stored
	 * series.
	 */
	private int countLine = 0;
	private int xLabelSpan = 1;   //x轴上刻度时间显示的跨度
	private String lineStyle = "style1";
	private String coordinateX[];
	/**
	 * Tick labels from the bottom up, used when useSelfDefinedYValues is set; ticks beyond the
	 * array's length get no label.
	 */
	String yValues[] = {"未测","健康","发烧"};
	private boolean useSelfDefinedYValues = false;

	private ArrayList<XYChartData> lineList = new ArrayList<XYChartData>();

	public DataAnalyseLineChart(Context context) {
		super(context);
	}

	public DataAnalyseLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * x坐标的刻度个数.
	 */
	public int getCountX() {
		return countX;
	}

	public void setCountX(int countX) {
		this.countX = countX;
	}

	/**
	 * y坐标的刻度个数.
	 */
	public int getCountY() {
		return countY;
	}

	public void setCountY(int countY) {
		this.countY = countY;
	}

	/**
	 * X轴方向的单位.
	 */
	public String getUnitX() {
		return unitX;
	}

	public void setUnitX(String unitX) {
		this.unitX = unitX;
	}

	/**
	 * Y轴方向的单位.
	 */
	public String getUnitY() {
		return unitY;
	}

	public void setUnitY(String unitY) {
		this.unitY = unitY;
	}

	/**
	 * Y轴最大的坐标.
	 */
	public void findMaxDataY() {
		// A value replaces the maximum only if it exceeds the already padded one, and then becomes
		// that value plus 10, cut to int. Example: values 36.5 and 38.2 give 46 from 36.5, and
		// 38.2 leaves it unchanged.
		for (int i = 0; i < lineList.size(); i++) {
			for (int j = 0; j < lineList.get(i).getCoordinateY().length; j++) {
				if (maxDataY < lineList.get(i).getCoordinateY()[j]) {
					maxDataY = (int) (lineList.get(i).getCoordinateY()[j] + 10.0F);
				}
			}
		}
		// Rounds the span up to a multiple of countY*2, so countY must be positive; with base 0
		// and countY 3, 46 becomes 48.
		while ((maxDataY - baseMinDataY) % (countY * 2) != 0) {
			maxDataY++;
		}
	}

	/**
	 * 画笔的颜色.
	 */
	public int getPaintColor() {

		return paintColor;
	}

	public void setPaintColor(int paintColor) {
		this.paintColor = paintColor;
	}

	/**
	 * 设置是否可以使用自定义的Y轴的值
	 */
	public void setUseSelfDefinedYValues(boolean useSelfDefined) {
		useSelfDefinedYValues = useSelfDefined;
	}

	/**
	 * 设置Y轴的开始坐标.
	 */
	public void setBaseMinDataY(int baseMinDataY) {
		this.baseMinDataY = baseMinDataY;
	}

	/**
	 * 设置Y轴的最大坐标。
	 */
	public void setMaxDataY(int maxDataY) {

		this.maxDataY = maxDataY;
	}

	/**
	 * 设置线条样式
	 */
	public void setLineStyle(String lineStyle) {
		
		this.lineStyle=lineStyle;
	}
	
	public void setXLabelSpan(int xLabelSpan) {
		
		this.xLabelSpan=xLabelSpan;
	}
	

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Plot area inside the margins; the height also loses a further 80 px. Example: h = 600
		// gives mHeight = 600 - 40 - 40 - 80 = 440.
		mWidth = w - spaceLeft - spaceRight;
		mHeight = h - spaceTop - spaceBottom - 80 ;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width is fixed at 1800 px whatever the parent allows, so mWidth becomes 1800 - 75 =
		// 1725.
		setMeasuredDimension(1800, MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStrokeWidth(3);
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		paint.setTextSize(40);

		if (canvas == null) return;

		canvas.drawColor(Color.TRANSPARENT);
		//画x轴
		canvas.drawLine(spaceLeft, mHeight + spaceTop, mWidth + spaceLeft, mHeight + spaceTop, paint);
		//画y轴
		canvas.drawLine(spaceLeft, mHeight + spaceTop, spaceLeft, spaceTop, paint);

		Point point = new Point(mWidth + spaceLeft, mHeight + spaceTop);
		Point point2 = new Point(mWidth + spaceLeft - 10, mHeight + spaceTop - 5);
		Point point3 = new Point(mWidth + spaceLeft - 10, mHeight + spaceTop + 5);
		//画x轴方向箭头
		drawTriangle(canvas, point, point2, point3);
		//画x轴方向的单位
		canvas.drawText(unitX, spaceLeft + mWidth - 50, mHeight + spaceTop + 60, paint);

		Point point4 = new Point(spaceLeft, spaceTop);
		Point point5 = new Point(spaceLeft - 5, spaceTop + 10);
		Point point6 = new Point(spaceLeft + 5, spaceTop + 10);
		//画y轴方向箭头
		drawTriangle(canvas, point4, point5, point6);
		//画y轴方向的单位.
		canvas.drawText(unitY, spaceLeft + 12, spaceTop + 15, paint);
		//知道x轴上每相距一个单位的长度
		int axilelength = mWidth / countX;  //x轴的长
		// Integer pixel spacing between x ticks; with mWidth 1725 and countX 7 it is 246, leaving
		// a few pixels unused at the right.
		drawBase(canvas, axilelength, mHeight / countY);
		for (int i = 0; i < countLine; i++) {
			// A failing series is logged and skipped so the other series still draw, for example
			// when its y array is shorter than countX.
			try {
				if("style2".equals(lineStyle)){
					drawLineForDay(canvas, axilelength, lineList.get(i));
				}else{
					drawLine(canvas, axilelength, lineList.get(i));
				}
			} catch (Exception e) {
				Log.w("DataAnalyseLineChart", "line " + i + " not drawn", e);
			}
		}
	}

	private void drawLineForDay(Canvas canvas, int axilelength, XYChartData xyChartData) {

		Paint linePaint = new Paint();

		Shader lShader = new LinearGradient(0, 0, 0, getMeasuredHeight(),
				Color.parseColor("#10a3f0"), Color.WHITE, Shader.TileMode.CLAMP);

		linePaint.setShader(lShader);
		linePaint.setColor(Color.CYAN);
		linePaint.setStyle(Paint.Style.FILL);
		
		Paint paint3 = new Paint();
		paint3.setStrokeWidth(2);
		paint3.setColor(Color.RED);
		paint3.setAntiAlias(true);
		paint3.setTextSize(20);
		
		float coordinateY[] = xyChartData.getCoordinateY();
		Path path=new Path();
		// Starting at the axis origin lets the filled shape run from the baseline up to the first
		// point.
		path.moveTo(spaceLeft, mHeight + spaceTop);

		for (int i = 0; i < countX; i++) {
			// Maps a value to a screen y. Example: mHeight 440, spaceTop 40, base 0, max 48, value
			// 36 gives 480 - 440*36/48 = 150.
			float cy = (mHeight + spaceTop - mHeight * (coordinateY[i] - baseMinDataY) / ((maxDataY - baseMinDataY)));
			// Values below baseMinDataY are held on the x axis instead of dropping below it.
			if (cy > mHeight + spaceTop) {
				cy = mHeight + spaceTop;
			}

			// Labels only points whose x label parses to a multiple of 10 and whose value is not
			// zero; a non-numeric label throws and the series is skipped.
			if (Integer.parseInt(coordinateX[i]) % 10 == 0 && !(String.valueOf(coordinateY[i]).equals("0.0"))) {
				canvas.drawText(coordinateY[i] + "", spaceLeft + axilelength * i, cy - 10, paint3);
			}

			path.lineTo(spaceLeft + axilelength * i, cy);

		}

		// Filling closes the path from the last point straight back to the origin, and the
		// gradient runs from blue at the top to white at the view's measured height.
		canvas.drawPath(path, linePaint);
		

	}


	/**
	 * 1.各个坐标点在画布中的坐标位置如何确定
	 * 		求出每个坐标在x轴上的位置，y的值所占百分比,百分比y轴刻度长度。       
	 *  2.这五个坐标点在画布中的坐标位置point   （注意已知坐标点y的大小，转化成在画布中的对应坐标位置）       
	 *  3.各个坐标点之间的连线,画图  主要就是确定坐标点的位置，然后画就好咯
	 */
	/**
	 * 画一条线
	 */
	private void drawLine(Canvas canvas, int axilelength, XYChartData xyChartData) {
		Paint paint = new Paint();
		paint.setStrokeWidth(3);
		paint.setColor(Color.parseColor("#10a3f0"));
		paint.setAntiAlias(true);

		Paint paint3 = new Paint();
		paint3.setStrokeWidth(2);
		paint3.setColor(Color.BLACK);
		paint3.setAntiAlias(true);
		paint3.setTextSize(20);

		float coordinateY[] = xyChartData.getCoordinateY();
		// Reads countX values, so every series needs at least as many y values as the latest x
		// label array has entries.
		for (int i = 0; i < countX; i++) {
			// style3 adds the integer-cut value 10 px above each point and a dot of radius 6 on
			// it.
			if ("style3".equals(lineStyle)) {
				canvas.drawText((int) coordinateY[i] + "", spaceLeft + axilelength * i + 3, mHeight + spaceTop - mHeight * (coordinateY[i] - baseMinDataY) / (maxDataY - baseMinDataY) - 10, paint3);
				canvas.drawCircle(spaceLeft + axilelength * i, mHeight + spaceTop - mHeight * (coordinateY[i] - baseMinDataY) / (maxDataY - baseMinDataY), 6, paint);
			}

			// Both branches draw the segment to the next point, so segments appear for every
			// style; the last point has no next one.
			if (i < countX - 1 && "style1".equals(lineStyle)) {
				canvas.drawLine(spaceLeft + axilelength * i, mHeight + spaceTop - mHeight * (coordinateY[i] - baseMinDataY) / (maxDataY - baseMinDataY),
						spaceLeft + axilelength * (i + 1), mHeight + spaceTop
								- mHeight * (coordinateY[i + 1] - baseMinDataY) / (maxDataY - baseMinDataY), paint);
			} else if (i < countX - 1) {
				canvas.drawLine(spaceLeft + axilelength * i, mHeight + spaceTop - mHeight * (coordinateY[i] - baseMinDataY) / (maxDataY - baseMinDataY),
						spaceLeft + axilelength * (i + 1), mHeight + spaceTop
								- mHeight * (coordinateY[i + 1] - baseMinDataY) / (maxDataY - baseMinDataY), paint);
			}
		}
	}

	/**
	 * 画坐标轴的值
	 */
	private void drawBase(Canvas canvas, int axilelength, int axilewidth) {
		Paint paint = new Paint();
		paint.setStrokeWidth(3);
		paint.setAntiAlias(true);
		paint.setTextSize(25);
		paint.setColor(Color.parseColor("#10a3f0"));
		
		Paint paint2 = new Paint();
		paint2.setStrokeWidth(3);
		paint2.setAntiAlias(true);
		paint2.setTextSize(25);
		paint2.setColor(Color.BLACK);

		Paint paint3 = new Paint();
		paint3.setStrokeWidth(1);
		paint3.setAntiAlias(true);
		paint3.setColor(Color.GRAY);

		//刻度
		for (int i = 0; i < countX; i++) {
			paint.setTextSize(30);
			canvas.drawLine(spaceLeft + axilelength * i, mHeight + spaceTop, spaceLeft + axilelength * i, mHeight + spaceTop + 5, paint);
			paint.setTextAlign(Paint.Align.CENTER);
			//进入判断刻度显示在x轴的位置
			if (i % xLabelSpan == 0) {
				if (xLabelSpan != 1) {
					canvas.drawText((Integer.parseInt(coordinateX[i]) / xLabelSpan) + "", axilelength * i + spaceLeft, mHeight + spaceTop + 5 + 25, paint);
				} else {
					canvas.drawText(coordinateX[i], axilelength * i + spaceLeft, mHeight + spaceTop + 5 + 25, paint);
				}
			}
		}

		// Draws countY gridlines from the baseline upward; the top level at countY*axilewidth gets
		// none.
		for (int i = 0; i < countY; i++) {
			canvas.drawLine(spaceLeft, mHeight + spaceTop - axilewidth * i, mWidth + spaceLeft, mHeight + spaceTop - axilewidth * i, paint3);
			canvas.drawLine(spaceLeft - 5, mHeight + spaceTop - axilewidth * i, spaceLeft, mHeight + spaceTop - axilewidth * i, paint2);
			paint2.setTextAlign(Paint.Align.CENTER);
			if (useSelfDefinedYValues) {
				// The empty catch drops labels for ticks beyond the yValues array.
				try {
					canvas.drawText(yValues[i] + "", spaceLeft - 18, mHeight + spaceTop - axilewidth * i + 5, paint2);
				} catch (Exception e) {
				}
			} else {
				// Tick value by integer arithmetic: max 48, base 0, countY 3 gives 0, 16 and 32.
				canvas.drawText(i * (maxDataY - baseMinDataY) / countY + baseMinDataY + "", spaceLeft - 18, mHeight + spaceTop - axilewidth * i + 5, paint2);
			}
		}
	}


	private void drawTriangle(Canvas canvas, Point a, Point b, Point c) {
		// create a Path object and add the three points to the triangle

		//三角形的路径
		Path trianglePath=new Path();
		// Fills the closed triangle a-b-c in black; onDraw passes a tip and two points set 10 px
		// back and 5 px to either side.
		trianglePath .moveTo(a.x, a.y);
		trianglePath.lineTo(b.x, b.y);
		trianglePath .lineTo(c.x, c.y);
		trianglePath.close();
		//填色
		Paint trianglePaint = new Paint();
		trianglePaint.setColor(Color.BLACK);
		trianglePaint.setAntiAlias(true);
		trianglePaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(trianglePath, trianglePaint);
	}

	/**
	 * 向统计表中添加一条线，可以添加多条线
	 *
	 * @param name        线的名称
	 * @param coordinateX x坐标的刻度，一般为均分
	 * @param coordinateY 各个坐标对应的y坐标不允许为null
	 */
	public void addLine(String name, String coordinateX[],
							float coordinateY[]) {
		// countX and coordinateX take the latest call's labels, which then apply to all series.
		countX = coordinateX.length;
		countLine++;
		lineList.add(new XYChartData(name, coordinateX, coordinateY, Color.BLUE));
		// maxDataY still at its initial 1 means it was neither found nor set, so usually only the
		// first added line sets the maximum and later lines keep it.
		if (maxDataY == 1) {
			findMaxDataY();
		}
		this.coordinateX=coordinateX;
	}

}
