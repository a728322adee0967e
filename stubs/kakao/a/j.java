// Stand-in for the Kakao SDK's holder of its friends API client (the SDK is not served here).
package kakao.a;

public final class j {
    public static final j a = new j();
    private final kakao.c.a client = new kakao.c.a();

    public kakao.c.a a() {
        return client;
    }
}
