/*
 * Tests music requests whose HTTP client is swapped by overriding createInternalClient with a
 * GetOnlyClient that answers in-process. The fakes call the callback synchronously inside get, so
 * the whole exchange finishes within request() and the assertions need no waiting. One test pages
 * through favorites by calling request() again from onSuccess. The other delivers a refused status
 * and expects it to arrive as onFail.
 */
package com.zenlavex.homemate.model.music;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.IHttpClient;
import com.zenlavex.common.http.NetWorkException;
import com.zenlavex.homemate.model.device.music.Music;
import com.zenlavex.homemate.model.music.bo.MusicStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Paging through a favorites list: the caller asks for the next page from its onSuccess.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetMusicListRequestTest {

    @Test
    public void nextRequestFromOnSuccessAsksForTheNextPage() {
        // Records the page parameter of each get call, in call order.
        final List<String> pages = new ArrayList<>();
        final GetMusicListRequest request = new GetMusicListRequest(GetMusicListRequest.MUSICTYPE_FAVORITE,
                "hub-1", GetMusicListRequest.TYPE_UID, 0, 20) {
            @Override
            public IHttpClient createInternalClient() {
                return new GetOnlyClient() {
                    @Override
                    public <T> void get(String url, Bundle urlParams, Type rspClass, HttpCallBack<T> callBack) {
                        pages.add(urlParams.getString("page"));
                        // Only the first page is answered: 40 rows in pages of 20.
                        if (pages.size() == 1) {
                            HttpResult<T> result = new HttpResult<>();
                            result.setStatus(0);
                            // The raw JSON carries the total that the request pages against; the
                            // data list itself is empty.
                            result.setRawData("{\"status\":0,\"total\":40,\"data\":[]}");
                            callBack.onSuccess(result);
                        }
                    }
                };
            }
        };
        request.setHttpCallBack(new HttpCallBack<List<Music>>() {
            @Override
            public void onSuccess(HttpResult<List<Music>> result) {
                // Re-enters request() while the first get call is still on the stack.
                request.request();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });

        request.request();

        // Trace: call 1 asks for page "0" and is answered, onSuccess calls request(), and call 2
        // asks for page "1", which goes unanswered, ending the chain.
        assertEquals(2, pages.size());
        assertEquals("0", pages.get(0));
        assertEquals("1", pages.get(1));
    }

    @Test
    public void aStatusQueryTheServerRefusesIsReportedAsAFailure() {
        final List<String> outcomes = new ArrayList<>();
        new MusicServiceStatusQueryRequest("hub-1") {
            @Override
            public IHttpClient createInternalClient() {
                return new GetOnlyClient() {
                    @Override
                    public <T> void get(String url, Bundle urlParams, Type rspClass, HttpCallBack<T> callBack) {
                        HttpResult<T> result = new HttpResult<>();
                        // The non-zero status comes through onSuccess; the request must still
                        // report onFail with the message "refused".
                        result.setStatus(26);
                        result.setMessage("refused");
                        callBack.onSuccess(result);
                    }
                };
            }
        }.setHttpCallBack(new HttpCallBack<List<MusicStatus>>() {
            @Override
            public void onSuccess(HttpResult<List<MusicStatus>> result) {
                outcomes.add("success");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                outcomes.add("fail " + errorMsg);
            }
        }).request();

        // Exactly one outcome, so success is never reported alongside the failure.
        assertEquals(Arrays.asList("fail refused"), outcomes);
    }

    /** A client whose posts are answered as gets, for requests that only get. */
    private abstract static class GetOnlyClient implements IHttpClient {
        /**
         * Forwards to get with the same URL params and ignores postParams, so a subclass only has
         * to implement get.
         */
        @Override
        public <T> void post(String url, Bundle urlParams, Bundle postParams, Type rspClass, HttpCallBack<T> callBack)
                throws NetWorkException {
            get(url, urlParams, rspClass, callBack);
        }

        /**
         * Nothing is ever pending in these fakes, so there is nothing to cancel.
         */
        @Override
        public void cancel() {
        }
    }
}
