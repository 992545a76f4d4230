/*
 * Uploads local files to object storage and reports on each stored file. Each public form first
 * fetches a temporary key with getOssSts and unwraps it through RxSchedulers.handleResult. Then,
 * inside a map, it reads each file, signs an OSS PUT with that one key and sends it with a shared
 * OkHttp client, one file after another. The list forms build an IMImageInfoBean per file and,
 * with check set, scan images for a QR code. The callback form sorts files into success and
 * failure lists instead, and put writes ossAbsPath back into the caller's OssUploadBean.
 */
package app.share.upload;

import android.text.TextUtils;
import android.util.Base64;

import com.google.zxing.Result;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.OssUploadBean;
import com.melvovia.siyue.module.db.IMImageInfoBean;
import com.melvovia.siyue.module.http.exception.ApiException;
import com.melvovia.siyue.ui.mine.module.OssTokenBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.base.secure.Md5Utils;
import app.share.QrCodeUtils;
import app.share.rx.RxSchedulers;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts local files into the object storage with the temporary key from upload/sts/oss (an OSS
 * signed PUT to httpUrlPre + object name) and gives back their URLs and MD5s. With check set, an
 * image is also looked at for a QR code (qrCode) before it counts as passed (isCheck 1).
 * The Rx forms do the work where they are subscribed; the callback forms run on io and answer on
 * the main thread.
 */
public class ImageUploader {
    /**
     * One client serves every upload, so all requests share OkHttp's connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Sent as the request's content type and also placed in the signed text, so the two values
     * agree.
     */
    private static final String CONTENT_TYPE = "application/octet-stream";

    public Flowable<List<IMImageInfoBean>> upload(final List<OssUploadBean> files, final boolean check) {
        return MsApplication.getAppComponent().getApiService().getOssSts()
                .compose(RxSchedulers.<OssTokenBean>handleResult())
                .map(new Function<OssTokenBean, List<IMImageInfoBean>>() {
                    @Override
                    public List<IMImageInfoBean> apply(OssTokenBean token) throws Exception {
                        // Files go up in list order; an IOException from put ends the stream with
                        // that error and no list, even for files already stored.
                        List<IMImageInfoBean> result = new ArrayList<>();
                        for (OssUploadBean file : files) {
                            result.add(put(token, file, check));
                        }
                        return result;
                    }
                });
    }

    public Flowable<List<IMImageInfoBean>> uploadImages(List<OssUploadBean> files, boolean check) {
        return upload(files, check);
    }

    /**
     * Every path gets the same type, which becomes the first segment of its object key when no
     * objectName is set.
     */
    public Flowable<List<IMImageInfoBean>> uploadImages(List<String> paths, int type, boolean check) {
        List<OssUploadBean> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new OssUploadBean(path, type));
        }
        return upload(files, check);
    }

    public Flowable<List<IMImageInfoBean>> uploadImages(String path, int type, boolean check) {
        return upload(path, type, check);
    }

    public Flowable<List<IMImageInfoBean>> upload(String path, int type, boolean check) {
        return upload(Collections.singletonList(new OssUploadBean(path, type)), check);
    }

    public Flowable<List<IMImageInfoBean>> uploadImage(String path, int type, boolean check) {
        return upload(path, type, check);
    }

    /** Uploads one image and checks it (with check set) before it is used, e.g. as a cover. */
    public Flowable<List<IMImageInfoBean>> detect(String path, int type, boolean check) {
        return upload(path, type, check);
    }

    /** Uploads every file it can; each one that fails goes to the failure list. */
    public void upload(final List<OssUploadBean> files, final OssUploadCallback callback) {
        MsApplication.getAppComponent().getApiService().getOssSts()
                .compose(RxSchedulers.<OssTokenBean>handleResult())
                .map(new Function<OssTokenBean, List<List<OssUploadBean>>>() {
                    @Override
                    public List<List<OssUploadBean>> apply(OssTokenBean token) {
                        List<OssUploadBean> success = new ArrayList<>();
                        List<OssUploadBean> failure = new ArrayList<>();
                        // Only IOException is caught here, and that includes signing failures
                        // because sign wraps them; put runs with check false, so this form scans
                        // no QR codes.
                        for (OssUploadBean file : files) {
                            try {
                                put(token, file, false);
                                success.add(file);
                            } catch (IOException e) {
                                failure.add(file);
                            }
                        }
                        // The pair travels as a two-item list: index 0 holds the successes and
                        // index 1 the failures, each in the order of files.
                        List<List<OssUploadBean>> both = new ArrayList<>();
                        both.add(success);
                        both.add(failure);
                        return both;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<List<OssUploadBean>>>() {
                    @Override
                    public void accept(List<List<OssUploadBean>> both) {
                        // Both callbacks get the same two lists, onSuccess first.
                        callback.onSuccess(both.get(0), both.get(1));
                        callback.onComplete(both.get(0), both.get(1));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Errors reaching this point come from fetching or unwrapping the key,
                        // since per-file IOExceptions were caught in the map.
                        ApiException error = ApiException.from(e);
                        callback.onError(error);
                        callback.onFailure(error);
                    }
                });
    }

    public void uploadFiles(List<OssUploadBean> files, OssUploadCallback callback) {
        upload(files, callback);
    }

    /** Sends one file and sets its ossAbsPath; the result describes the stored file. */
    private IMImageInfoBean put(OssTokenBean token, OssUploadBean file, boolean check) throws IOException {
        File local = new File(file.uploadFilePath);
        byte[] data = read(local);
        String md5 = Md5Utils.md5(data);
        String name = local.getName();
        // Without an objectName, the key is the type, a slash, the MD5 and the last extension of
        // the file name. For example, type 2 and "cat.tar.gz" give "2/<md5>.gz", while a name
        // without a dot gives no extension. Equal content and type therefore map to the same key.
        String key = !TextUtils.isEmpty(file.objectName) ? file.objectName
                : file.type + "/" + md5 + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        String date = httpDate();
        // The signed text holds the verb, an empty Content-MD5, the content type, the date, the
        // security-token header and "/bucket/key", each on its own line; the Date and token
        // headers set below carry the same values.
        String signed = "PUT\n\n" + CONTENT_TYPE + "\n" + date + "\nx-oss-security-token:" + token.securityToken
                + "\n/" + token.bucket + "/" + key;
        // Adds a slash only when it is missing, so exactly one slash separates the prefix from the
        // key.
        String prefix = token.httpUrlPre.endsWith("/") ? token.httpUrlPre : token.httpUrlPre + "/";
        Request request = new Request.Builder()
                .url(prefix + key)
                .put(RequestBody.create(MediaType.parse(CONTENT_TYPE), data))
                .header("Date", date)
                .header("x-oss-security-token", token.securityToken)
                .header("Authorization", "OSS " + token.accessKeyId + ":" + sign(token.accessKeySecret, signed))
                .build();
        // Closing the response releases the connection; any status outside 2xx becomes an
        // IOException naming the key and the code.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload of " + key + " failed: HTTP " + response.code());
            }
        }
        // Set only after a successful PUT, and set on the caller's own bean.
        file.ossAbsPath = prefix + key;

        IMImageInfoBean info = new IMImageInfoBean();
        info.imageLocalPath = file.uploadFilePath;
        info.imageUrl = file.ossAbsPath;
        info.imageMd5 = md5;
        info.upLoadType = file.type;
        // With check on, an image holding a decodable QR code gets qrCode and errorMsg and keeps
        // isCheck unset; otherwise isCheck is 1.
        if (check) {
            Result qr = QrCodeUtils.decode(file.uploadFilePath);
            if (qr != null) {
                info.qrCode = qr.getText();
                info.errorMsg = "图片中含有二维码";
            } else {
                info.isCheck = 1;
            }
        } else {
            info.isCheck = 1;
        }
        return info;
    }

    /**
     * Reads the whole file into memory because the same bytes feed both the MD5 and the request
     * body; a missing file throws FileNotFoundException.
     */
    private static byte[] read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static String httpDate() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the US
        // locale keeps the day and month names in English, as HTTP dates need.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String sign(String secret, String text) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            // NO_WRAP keeps line breaks out of the Base64 signature so it fits in the
            // Authorization header.
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            // Wrapped as IOException so callers handle a signing failure like a failed transfer.
            throw new IOException(e);
        }
    }
}
