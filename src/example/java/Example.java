/*
 * Runs one session end to end through RadarTradeUtil, with a user name made fresh from the current
 * time. The cookie from the login reply is passed to the balance, make-offer, cancel and sign
 * calls. The offer's seq is read from the make-offer reply and fed to cancelOffer, so the cancel
 * step depends on the make step having returned a result. Every reply's map is printed by show.
 */
import com.midalix.model.radar.LimitAmount;
import com.midalix.model.radar.RadarResult;
import com.midalix.model.radar.requestmodel.SendOfferRequest;
import com.midalix.util.radar.RadarTradeUtil;

/**
 * The README example: against the running stand-ins, registers and logs in, reads the balance,
 * makes and cancels an offer and signs a text through the open API.
 */
public class Example {

    public static void main(String[] args) {
        // The millisecond suffix gives each run a different user name to register.
        String username = "demo" + System.currentTimeMillis();
        show("register", RadarTradeUtil.register(username, "secret1", "paysecret1", username + "@example.org", null, null));
        RadarResult login = RadarTradeUtil.userLogin(username, "secret1", null);
        show("login", login);
        String cookie = login.getCookie();
        show("balance", RadarTradeUtil.getBalacne(cookie));

        SendOfferRequest offer = new SendOfferRequest();
        offer.setBuy_amount(amount("USD", "rH4XBcbU8aYkCTiiRBpmhjXHpKABHbqUKz", "25"));
        offer.setSell_amount(amount("VBC", "rrrrrrrrrrrrrrrrrrrrVFngv46", "10"));
        offer.setFirst_amount(amount("VBC", "rrrrrrrrrrrrrrrrrrrrVFngv46", "10"));
        RadarResult made = RadarTradeUtil.MakeOffer(offer, cookie);
        show("make offer", made);
        // This expects the reply map to hold a result object with a seq field; an error reply has
        // no result, so this line throws instead of reaching the cancel call.
        Object seq = ((java.util.Map) made.getResultMap().get("result")).get("seq");
        show("cancel offer " + seq, RadarTradeUtil.cancelOffer(String.valueOf(seq), cookie));
        show("sign", RadarTradeUtil.sign("hello radar", cookie));
    }

    static LimitAmount amount(String currency, String issuer, String value) {
        LimitAmount amount = new LimitAmount();
        amount.setCurrency(currency);
        amount.setIssuer(issuer);
        amount.setAmount(value);
        return amount;
    }

    static void show(String step, RadarResult result) {
        // A null result prints as "step: null" rather than throwing.
        System.out.println(step + ": " + (result == null ? null : result.getResultMap()));
    }
}
