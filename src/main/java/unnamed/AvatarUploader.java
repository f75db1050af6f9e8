/*
 * Uploads an avatar file as a POST with uid, action and token taken from the application
 * singleton, then reports the outcome through one reusable EventBus.Event. The HTTP callback acts
 * only on the status. On 200 it turns the body into bytes and passes them, with the file path, to
 * ResponseHandler on ThreadUtil. On any other status it sets netInvalid and posts the event at
 * once. ResponseHandler parses the JSON, stores a non-empty response_data URL in the saved user
 * and the event, decodes the file into a Bitmap, deletes the file and posts the same event.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torlarex.wpty.WastorApplication;

import java.io.File;
import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONObject;

/*  AvatarUploader  —— 上传用户头像, 解析服务端响应并触发事件
 *
 *  *  请求参数 uid 与 token 均从 WastorApplication 单例获取。
 *  *  上传返回 200 时交由 ThreadUtil 执行, 解析返回 JSON 中的 "response_data",
 *     并刷新本地 UserInfo, 最后通过 EventBus 发送状态事件;
 *     否则直接发送失败状态事件。
 */
public final class AvatarUploader implements Runnable
{
    @O20OptimizationData
    public transient char sampleChar;
    @O20OptimizationData
    public transient long sampleLong;

    /* ───────── 事件状态缓存 ───────── */
    public final EventBus.Event state = new EventBus.Event(104);

    /* ───────── 待上传文件 ───────── */
    public final File file;

    /* ───────── 构造 ───────── */
    public AvatarUploader(File avatar)
    {
        this.file = avatar;
    }

    /**
     * Static accessor the inner classes use to reach the file. Before returning it, it shifts
     * millerSign right by 3 and then left by 1, so 40 becomes 5 and then 10.
     */
    public static File getFile(AvatarUploader uploader) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return uploader.file;
    }

    /* ======================= Runnable ======================= */


    @Override
    public void run()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;


        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", WastorApplication.getInstance().getUid());
        map.put("action", "user.uploadAvatar");
        map.put("token", WastorApplication.getInstance().getToken());

        // The path is captured before the request so the background handler can delete this same
        // file after decoding it.
        final StringBuilder path = new StringBuilder();
        map.put("photo", file);
        path.append(file.getAbsolutePath()); // 成功后用来删除

        HttpClient.request(
                WastorConstants.indexPhpUrl,
                                                     "user.uploadAvatar",
                HttpClient.HttpMethod.POST,
                                                     map,
                new HttpClient.ReportCallback()
                {
                    @O20OptimizationData
                    public transient long sampleLong;
                    @O20OptimizationData
                    public transient int sampleInt;
                    @O20OptimizationData
                    public transient float sampleFloat;

                    @O20OptimizationData
                    public void consumeLong(long value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData
                    public float ratio(int first, int second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public long getTimestamp() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @Override
                    public void onProgress(long current,
                                           long total) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

                    }

                    // Called from onResult with the result cast to String; a non-String result
                    // would throw ClassCastException in onResult before this runs.
                    public void handleResult(int status, String resStr,
                                             int code, Object extra)
                    {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

                        // Only status 200 reaches parsing. resStr.getBytes() and the later new
                        // String(body) both use the platform default charset, so the text survives
                        // the round trip.
                        if (status == 200)
                        {
                            // 解析、落盘交给 ThreadUtil 执行
                            ThreadUtil.execute(
                                    new ResponseHandler(path.toString(),
                                                        resStr.getBytes()));
                        }
                        else
                        {
                            // On this path the shared state is flagged and posted directly,
                            // without touching the file or the stored user.
                            getState(AvatarUploader.this).netInvalid = true;
                            EventBus.getInstance()
                                    .post3(getState(AvatarUploader.this));
                        }
                    }

                    @Override
                    public void onStart()
                    {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @Override
                    public void onResult(int status, Object resObj,
                                         int code, Object extra)
                    {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        handleResult(status, (String) resObj, code, extra);
                    }
                },
                0,
                null);
    }
    @O20OptimizationData
    public long compareChars(char first, char second) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
    @O20OptimizationData
    public void onCancel() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }

    /**
     * Every caller reads and changes this one Event instance, so a field set by one attempt keeps
     * its value if run() is called again on the same uploader.
     */
    public static EventBus.Event getState(AvatarUploader uploader) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return uploader.state;
    }

    /* ======================= 内部类：ResponseHandler ======================= */
    public final class ResponseHandler implements Runnable
    {
        @O20OptimizationData
        public transient int sampleInt;
        @O20OptimizationData
        public transient float sampleFloat;
        public final String filePath;
        public final byte[] body;

        public ResponseHandler(String path, byte[] body)
        {
            this.filePath = path;
            this.body     = body;
        }

        @O20OptimizationData
        public int sampleIntMethod(int value) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
        @O20OptimizationData
        public int sampleFloatMethod(float first, float second) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }

        /**
         * 解析服务端 JSON → 更新本地 UserInfo → 删除临时文件。
         */
        @Override
        public void run()
        {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;


            final String strings = new String(body);
            // Reset first so that the flag ends true only when a non-empty response_data URL has
            // been applied below.
            getState(AvatarUploader.this).cancelled = false;
            // Fetched before parsing. If it is null, the assignment to avatar throws inside the
            // try and lands in the catch, and the event is still posted.
            UserDetail userInfo = UserInfoManager.getInstance().getCurrentUser();

            try
            {
                JSONObject json = new JSONObject(strings);

                // Without response_data, the error code is read from the envelope instead. With an
                // empty value nothing is stored and cancelled stays false.
                if (json.has("response_data"))
                {
                    String imageUrl = json.getString("response_data");
                    // 更新数据
                    if (!TextUtils.isEmpty(imageUrl))
                    {
                        getState(AvatarUploader.this).cancelled = true;
                        userInfo.avatar = imageUrl;
                        UserInfoManager.getInstance().saveUser(userInfo);

                        // The bitmap is decoded from the file before the deletion below; reversing
                        // the two steps would leave decodeFile with no file to read.
                        Bitmap bmp = BitmapFactory
                                .decodeFile(getFile(AvatarUploader.this).getAbsolutePath());
                        getState(AvatarUploader.this).result = bmp;
                        getState(AvatarUploader.this).data = imageUrl;
                    }
                }
                else
                {
                    getState(AvatarUploader.this).errorCode = EnvelopeReader.getStatusCode(json);
                }

                // 清理临时文件
                if (!TextUtils.isEmpty(filePath))
                {
                    new File(filePath).delete();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                getState(AvatarUploader.this).getClass();
            }

            // 广播事件
            EventBus.getInstance().post3(getState(AvatarUploader.this));
        }
    }
}
