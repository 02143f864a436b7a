/*
 * Robolectric tests of the app's three server lists (ads list, ads shield and currency rate)
 * against a local MockWebServer. Before each test the server starts and its URL goes into Hawk
 * under RemoteApi.BASE_URL_KEY, the EURcode entry is removed and the currency is set to EUR. After
 * each test the server stops and the key is removed. Tests change rateStatus or rateBody before
 * fetching, then use waitFor, which idles the main looper while server and client threads run.
 */
package com.solrenia.seach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.orhanobut.hawk.Hawk;
import com.solrenia.seach.model.AdsListBean;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.RemoteConfigUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.RemoteApi;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's server (a local MockWebServer at the api_base_url setting): its three lists end where the app keeps them. */
@RunWith(RobolectricTestRunner.class)
public class RemoteApiTest {
    MockWebServer server = new MockWebServer();
    /**
     * Base64 with NO_WRAP gives one line with no newlines; aRateBodyThatIsNotJsonKeepsTheRate
     * replaces it before fetching.
     */
    String rateBody = Base64.encodeToString(
            "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"currency\":\"EUR\",\"currNum\":\"0.8\"}]}".getBytes(), Base64.NO_WRAP);
    /**
     * volatile because the dispatcher reads rateStatus and writes askedCurrency on the server's
     * threads, while the test thread sets and reads them.
     */
    volatile int rateStatus = 200;
    volatile String askedCurrency;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Paths are matched exactly, and any other path gets 404.
                if (path.equals("/ads/list")) return new MockResponse().setBody(
                        "{\"data\":[{\"googleUrl\":\"https://example.org/app\",\"iconUrl\":\"https://example.org/icon.png\",\"apkName\":\"Other\"}]}");
                if (path.equals("/ads/shield")) return new MockResponse().setBody(
                        "{\"data\":[{\"shieldCountry\":\"FR\",\"noAdsCountry\":\"DE\"}]}");
                // Records the currency query parameter so the first test can check which currency
                // was asked for.
                if (path.equals("/rate")) askedCurrency = request.getRequestUrl().queryParameter("currency");
                if (path.equals("/rate")) return new MockResponse().setResponseCode(rateStatus).setBody(rateBody);
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Hawk.put(RemoteApi.BASE_URL_KEY, server.url("/").toString());
        Hawk.delete("EURcode");
        ControllerModel.getInstance().setCurrencyCode("EUR"); // the store's currency here; a test may change it
        BillingClient.resetStore();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        Hawk.delete(RemoteApi.BASE_URL_KEY);
    }

    /**
     * Up to 100 rounds, each giving 100 ms of main-looper time and 50 ms of real sleep so network
     * threads can progress. The final assertEquals fails the test if the condition still does not
     * hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(true, done.getAsBoolean());
    }

    @Test
    public void theSplashAndTheStorePricesFetchTheThreeLists() throws Exception {
        // The price is in micros: 4_990_000 is €4.99 at one million per unit.
        BillingClient.setProduct("restore_data", "inapp", "€4.99", 4_990_000, "EUR");
        StartApp.launch();
        ControllerModel model = ControllerModel.getInstance();
        waitFor(() -> model.getAdsShieldBean() != null && "Other".equals(model.getApkName())
                && model.getCurrentRate("EUR") > 0);
        assertEquals("https://example.org/app", model.derivativeUrl);
        assertEquals("https://example.org/icon.png", model.getIconUrl());
        assertEquals("Other", ((List<AdsListBean.Data>) Hawk.get("AdsListBean")).get(0).getApkName());
        assertEquals("FR", model.getAdsShieldBean().get(0).getShieldCountry());
        assertEquals("DE", model.getAdsShieldBean().get(0).getNoAdsCountry());
        assertEquals(0.8, model.getCurrentRate("EUR"), 0);
        assertEquals("EUR", askedCurrency);
    }

    @Test
    public void aServerErrorTakesTheBuiltInRateAndTheNextAskWaitsAnHour() throws Exception {
        rateStatus = 500;
        ControllerModel.getInstance().setCurrencyCode("EUR");
        RemoteConfigUtils.getInstance().fetchRemoteRate("EUR");
        waitFor(() -> ControllerModel.getInstance().getCurrentRate("EUR") > 0);
        // With status 500, the rate comes from a built-in value, not from the server.
        assertEquals(0.910491, ControllerModel.getInstance().getCurrentRate("EUR"), 0);

        // The request count before the second fetch. An unchanged count after idling shows the
        // second ask sent nothing within the hour.
        int asked = server.getRequestCount();
        RemoteConfigUtils.getInstance().fetchRemoteRate("EUR");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, server.getRequestCount());
    }

    @Test
    public void aServerErrorTakesTheTablesLastRate() throws Exception {
        rateStatus = 500;
        // ZWLcode is removed so the rate can only come from the fallback.
        Hawk.delete("ZWLcode");
        ControllerModel.getInstance().setCurrencyCode("ZWL");
        RemoteConfigUtils.getInstance().fetchRemoteRate("ZWL");
        waitFor(() -> ControllerModel.getInstance().getCurrentRate("ZWL") > 0);
        assertEquals(322, ControllerModel.getInstance().getCurrentRate("ZWL"), 0);
    }

    @Test
    public void aRateBodyThatIsNotJsonKeepsTheRate() throws Exception {
        rateBody = Base64.encodeToString("Service unavailable".getBytes(), Base64.NO_WRAP);
        RemoteConfigUtils.getInstance().fetchRemoteRate("EUR");
        // Waits until the server has seen the request and OkHttp runs no call, then idles the main
        // looper so any posted result runs. The rate must still be -1, which is what
        // getCurrentRate returns here with no rate stored.
        waitFor(() -> server.getRequestCount() > 0 && RemoteApi.client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, ControllerModel.getInstance().getCurrentRate("EUR"), 0);
    }
}
