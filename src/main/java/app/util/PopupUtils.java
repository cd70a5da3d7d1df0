/*
 * Shows a PopupWindow beside a target view, vertically centred on it. Both methods measure the
 * popup's content with unconstrained specs. They then call showAsDropDown with an x offset of the
 * view's width plus a dimension resource and a y offset of minus half the combined heights. This
 * moves the popup from below the view to its side. They differ only in the dimension added to x:
 * popup_offset_x in showPopupRight and focus_border_width in showPopupLeft.
 */
package app.util;

import android.content.res.Resources;
import android.view.View;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.config.App;

public class PopupUtils {
    /**
     * 显示PopupWindow并使其相对于指定视图（childView）右方居中。
     *
     * @param targetView  popupWindow相对于targetView出现。
     * @param popupWindow 需要显示pupupWindow。
     */
    public static void showPopupRight(View targetView, android.widget.PopupWindow popupWindow) {

        // The popup is shown to the right of targetView, with its vertical centre on the view's
        // centre.
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);////获取childView的位置,左上角的坐标 location[0]为x坐标 location[1]为y坐标
        int x = location[0];
        int y = location[1];
        int width = targetView.getWidth();//获取view的宽度
        int height = targetView.getHeight();

        // 计算Popup View 大小。
        View contentView = popupWindow.getContentView();
        // UNSPECIFIED in both directions measures the content at its natural size. The popup is
        // not shown yet, so this measured height must be obtained here before positioning.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        int contentWidth = contentView.getMeasuredWidth();
        int contentHeight = contentView.getMeasuredHeight();

        int locationY = 0;// 视图相对于屏幕的y坐标。
        if (contentHeight > height) {// 弹窗大小大于目标视图时
            // y坐标需要上移动。
            int gap = (contentHeight - height) / 2;
            locationY = y - gap;
            if (locationY < 0) { //当弹窗大小大于目标视图，并且上移gap就小于0时,改为0.
                locationY = 0;
            }
        } else {
            int gap = (height - contentHeight) / 2;
            locationY = y + gap;//// location[1]为y坐标
            if (locationY < 0) { //当弹窗大小小于目标视图，并且下移gap就小于0时,改为0.
                locationY = 0;
            }
        }
        //获取屏幕高度
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        //相对于父控件的位置（例如set这个控件的parent 这个parent是哪个控件 就是相对于哪个控件而言）,parent是根据你所限定在XML文件里的一个UI控件
        int[] parentLocation = new int[2];  //获取它parent的位置（如它的parent是A；此处获取A的左上角的坐标）
        ((View) targetView.getParent()).getLocationOnScreen(parentLocation);

        int rootY = 1;  //控件的起点Y相对于屏幕的（parent）坐标（即控件从当前控件的上下左右的哪个位置开始,哪里横纵坐标为0点）
        rootY = parentLocation[1];
        // showAsDropDown puts the popup's top at the anchor's bottom, so shifting up by (height +
        // contentHeight) / 2 centres it. For a 100px view and a 60px popup, yoffset is 80 and the
        // popup's top lands 20px below the view's top, so its centre is at 50px, the view's
        // centre.
        int yoffset = (height + contentHeight) / 2;  //获取图标的中心点位置
        // The x offset counts from the view's left edge, so adding width puts the popup's left
        // edge at the view's right edge plus popup_offset_x, truncated to whole pixels.
        popupWindow.showAsDropDown(targetView, width + (int) App.getApplicationInstance().getResources().getDimension(R.dimen.popup_offset_x)
                , -yoffset);
    }

    /**
     * 显示PopupWindow并使其相对于指定视图（childView）垂直居中。
     *
     * @param targetView  popupWindow相对于targetView出现。
     * @param popupWindow 需要显示pupupWindow。
     */
    public static void showPopupLeft(View targetView, android.widget.PopupWindow popupWindow) {

        int[] location = new int[2];
        targetView.getLocationOnScreen(location);////获取childView的位置,左上角的坐标 location[0]为x坐标 location[1]为y坐标
        int x = location[0];
        int y = location[1];
        int width = targetView.getWidth();//获取view的宽度
        int height = targetView.getHeight();

        // 计算Popup View 大小。
        View contentView = popupWindow.getContentView();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        int contentWidth = contentView.getMeasuredWidth();
        int contentHeight = contentView.getMeasuredHeight();

        int locationY = 0;// 视图相对于屏幕的y坐标。
        if (contentHeight > height) {// 弹窗大小大于目标视图时
            // y坐标需要上移动。
            int gap = (contentHeight - height) / 2;
            locationY = y - gap;
            if (locationY < 0) { //当弹窗大小大于目标视图，并且上移gap就小于0时,改为0.
                locationY = 0;
            }
        } else {
            int gap = (height - contentHeight) / 2;
            locationY = y + gap;//// location[1]为y坐标
            if (locationY < 0) { //当弹窗大小小于目标视图，并且下移gap就小于0时,改为0.
                locationY = 0;
            }
        }
        //获取屏幕高度
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        //相对于父控件的位置（例如set这个控件的parent 这个parent是哪个控件 就是相对于哪个控件而言）,parent是根据你所限定在XML文件里的一个UI控件
        int[] parentLocation = new int[2];  //获取它parent的位置（如它的parent是A；此处获取A的左上角的坐标）
        ((View) targetView.getParent()).getLocationOnScreen(parentLocation);

        int rootY = 1;  //控件的起点Y相对于屏幕的（parent）坐标（即控件从当前控件的上下左右的哪个位置开始,哪里横纵坐标为0点）
        rootY = parentLocation[1];
        // Integer division rounds down, so an odd sum, such as 101 + 60, leaves the popup half a
        // pixel lower than exact centring.
        int yoffset = (height + contentHeight) / 2;  //获取图标的中心点位置
        // Same placement as showPopupRight, but the gap after the view's right edge is the
        // focus_border_width dimension.
        popupWindow.showAsDropDown(targetView, width + (int) App.getApplicationInstance().getResources().getDimension(R.dimen.focus_border_width), -yoffset);
    }

}
