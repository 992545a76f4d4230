package app.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.greendao.RecordDao;
import com.melvovia.siyue.greendao.VideoStatusDao;
import com.melvovia.siyue.module.bean.GiftBean;
import com.melvovia.siyue.module.bean.IMUserBean;
import com.melvovia.siyue.module.bean.VideoStatus;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.db.MusicBean;
import com.melvovia.siyue.module.db.UserBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app's local records, kept on the device: the accounts that signed in here, the IM user
 * cache, the remarks, the gift catalogue, the call music lists and the video call log. Records
 * survive a restart; each table is its own SharedPreferences file of JSON records.
 */
public class DbManager {
    private static final String KEY_GIFTS = "gifts";
    private static final String KEY_MUSIC = "music_";

    private static DbManager instance;

    private final Gson gson = new Gson();
    private final RecordDao<UserBean> userDao;
    private final RecordDao<IMUserBean> imUserDao;
    private final RecordDao<MarkName> markNameDao;
    private final VideoStatusDao videoStatusDao;
    /** Ordered lists (gift catalogue, music by type), each stored whole under one key. */
    private final SharedPreferences lists;

    private DbManager(Context context) {
        userDao = new RecordDao<UserBean>(context, "user", UserBean.class) {
            @Override
            protected String keyOf(UserBean record) {
                return record.customerId;
            }
        };
        imUserDao = new RecordDao<IMUserBean>(context, "im_user", IMUserBean.class) {
            @Override
            protected String keyOf(IMUserBean record) {
                return record.customerId;
            }
        };
        markNameDao = new RecordDao<MarkName>(context, "mark_name", MarkName.class) {
            @Override
            protected String keyOf(MarkName record) {
                return record.markCustomerId;
            }
        };
        videoStatusDao = new VideoStatusDao(context);
        lists = context.getSharedPreferences("db_lists", Context.MODE_PRIVATE);
    }

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager(MsApplication.getInstance());
        }
        return instance;
    }

    /** Opens every table now, so that the first reads later on don't wait for the files. */
    public void prepare() {
        userDao.count();
        imUserDao.count();
        markNameDao.count();
        videoStatusDao.count();
        lists.getAll();
    }

    // ---- signed-in users ----

    public RecordDao<UserBean> getUserDao() {
        return userDao;
    }

    public RecordDao<UserBean> getUserBeanDao() {
        return userDao;
    }

    /** The stored users, the most recently updated first. */
    public List<UserBean> queryUsers() {
        List<UserBean> users = userDao.loadAll();
        Collections.sort(users, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean a, UserBean b) {
                return Long.compare(b.updateTime, a.updateTime);
            }
        });
        return users;
    }

    public List<UserBean> getUserList() {
        return queryUsers();
    }

    /** The user who signed in last, or null when no user is stored. */
    public UserBean getCurrentUser() {
        List<UserBean> users = queryUsers();
        return users.isEmpty() ? null : users.get(0);
    }

    public UserBean getUser() {
        return getCurrentUser();
    }

    public UserBean getUser(String customerId) {
        return userDao.load(customerId);
    }

    /** Removes the stored user, so the next start finds nobody signed in. */
    public void clearUser(String customerId) {
        userDao.deleteByKey(customerId);
    }

    // ---- IM users ----

    public RecordDao<IMUserBean> getImUserDao() {
        return imUserDao;
    }

    public IMUserBean getImUser(String customerId) {
        return imUserDao.load(customerId);
    }

    public IMUserBean getIMUser(String customerId) {
        return getImUser(customerId);
    }

    public IMUserBean getIMUserBean(String customerId) {
        return getImUser(customerId);
    }

    // ---- remarks ----

    public RecordDao<MarkName> getMarkNameDao() {
        return markNameDao;
    }

    /** The remark kept for markCustomerId, or null. */
    public MarkName getMarkName(String markCustomerId) {
        return markNameDao.load(markCustomerId);
    }

    public MarkName queryMarkName(String markCustomerId) {
        return getMarkName(markCustomerId);
    }

    public void insertMarkNames(List<MarkName> markNames) {
        markNameDao.insertOrReplaceInTx(markNames);
    }

    public void saveMarkNames(List<MarkName> markNames) {
        insertMarkNames(markNames);
    }

    /** Sets the current user's remark for targetId, replacing any earlier one. */
    public void updateRemark(String targetId, String remark) {
        markNameDao.insertOrReplace(new MarkName(MsApplication.customerId, targetId, remark,
                String.valueOf(System.currentTimeMillis())));
    }

    public void deleteMarkName(String markCustomerId) {
        markNameDao.deleteByKey(markCustomerId);
    }

    public void deleteRemark(String markCustomerId) {
        deleteMarkName(markCustomerId);
    }

    // ---- gift catalogue ----

    /** Replaces the stored gift catalogue, keeping its order. */
    public void saveGiftList(List<GiftBean> gifts) {
        lists.edit().putString(KEY_GIFTS, gson.toJson(gifts)).commit();
    }

    public void saveGifts(List<GiftBean> gifts) {
        saveGiftList(gifts);
    }

    /** The stored gift catalogue; empty when none was saved. */
    public List<GiftBean> getGiftList() {
        return readList(KEY_GIFTS, new TypeToken<List<GiftBean>>() {
        }.getType());
    }

    public List<GiftBean> getGifts() {
        return getGiftList();
    }

    public GiftBean getGiftById(String giftId) {
        for (GiftBean gift : getGiftList()) {
            if (giftId != null && giftId.equals(gift.giftId)) {
                return gift;
            }
        }
        return null;
    }

    // ---- call music ----

    /** Adds the tracks to the stored lists of their musicType, after the ones already there. */
    public void saveMusicList(List<MusicBean> musicList) {
        SharedPreferences.Editor editor = lists.edit();
        List<String> types = new ArrayList<>();
        for (MusicBean bean : musicList) {
            if (!types.contains(bean.musicType)) {
                types.add(bean.musicType);
            }
        }
        for (String type : types) {
            List<MusicBean> stored = getMusicList(type);
            for (MusicBean bean : musicList) {
                if (type == null ? bean.musicType == null : type.equals(bean.musicType)) {
                    stored.add(bean);
                }
            }
            editor.putString(KEY_MUSIC + type, gson.toJson(stored));
        }
        editor.commit();
    }

    /** The stored tracks of musicType, in the order saved; empty when there are none. */
    public List<MusicBean> getMusicList(String musicType) {
        return readList(KEY_MUSIC + musicType, new TypeToken<List<MusicBean>>() {
        }.getType());
    }

    public void deleteMusicByType(String musicType) {
        lists.edit().remove(KEY_MUSIC + musicType).commit();
    }

    // ---- video call log ----

    public VideoStatusDao getVideoStatusDao() {
        return videoStatusDao;
    }

    /**
     * The calls customerId had with targetId that started on the day {@code day} days before
     * today (0 is today), by local time.
     */
    public List<VideoStatus> queryVideoStatus(String customerId, String targetId, int day) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -day);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long from = start.getTimeInMillis();
        start.add(Calendar.DAY_OF_MONTH, 1);
        long to = start.getTimeInMillis();
        List<VideoStatus> result = new ArrayList<>();
        for (VideoStatus status : videoStatusDao.loadAll()) {
            long startTime = status.startTime;
            if (customerId != null && customerId.equals(status.customerId)
                    && targetId != null && targetId.equals(status.opCustomerId)
                    && startTime >= from && startTime < to) {
                result.add(status);
            }
        }
        return result;
    }

    private <T> List<T> readList(String key, java.lang.reflect.Type type) {
        String json = lists.getString(key, null);
        List<T> list = json == null ? null : gson.<List<T>>fromJson(json, type);
        return list == null ? new ArrayList<T>() : list;
    }
}
