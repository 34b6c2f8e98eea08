package b.a.a;

import org.apache.http.HttpException;

/** Stand-in for HttpClient's HttpException (renamed); the real class does the work. */
public class m_2 extends HttpException {

    public m_2(String message) {
        super(message);
    }
}
