package lib.app.common.util;

import android.graphics.Color;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Reads bullet comments in Bilibili's XML: each {@code <d p="time,type,size,color,...">text</d>}
 * becomes one danmaku at time seconds, of that type, text size and RGB colour. Unknown types, bad
 * attributes and a broken file end or skip entries; what was read so far is kept.
 */
public class BiliDanmakuParser extends BaseDanmakuParser {

    @Override
    public Danmakus parse() {
        Danmakus result = new Danmakus();
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return result;
        }
        float density = mDisp == null ? 1f : mDisp.getDensity();
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput((InputStream) mDataSource.data(), "UTF-8");
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(xml.getName())) {
                    continue;
                }
                String[] p = String.valueOf(xml.getAttributeValue(null, "p")).split(",");
                String text = xml.nextText();
                if (p.length < 4 || mContext == null) {
                    continue;
                }
                int type = Integer.parseInt(p[1].trim());
                if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) {
                    continue;
                }
                BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(type);
                item.setTime((long) (Float.parseFloat(p[0].trim()) * 1000));
                item.textSize = Float.parseFloat(p[2].trim()) * (density - 0.6f);
                item.textColor = Color.BLACK | Integer.parseInt(p[3].trim());
                item.textShadowColor = item.textColor <= Color.BLACK ? Color.WHITE : Color.BLACK;
                item.text = text;
                result.addItem(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
