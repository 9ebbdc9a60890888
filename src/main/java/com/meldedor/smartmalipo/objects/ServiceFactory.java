/*
 * Builds the setup for each biller used for payments and account lookups. Given a numeric id and
 * an Android Context, buildService or buildLookupService creates a Biller and sets its label from
 * string resources, a description string, an icon resource, a color parsed from hex as its code,
 * optional amount limits and a list of FormField inputs. getFeaturedServiceIds and
 * getServiceIdsByCategory return id lists that callers can pass to those builders. Every id they
 * return has a case in buildService, and every featured id also has one in buildLookupService.
 * Calls share no state: each makes a new Biller or array, and the Context is used only to read
 * resources and construct fields.
 */
package com.meldedor.smartmalipo.objects;

import android.content.Context;
import android.graphics.Color;

import com.meldedor.smartmalipo.R;

/**
 * Holds only static methods and no fields, so callers never need an instance and concurrent calls
 * cannot interfere through this class.
 */
public class ServiceFactory {

    /**
     * Ids 1 through 26 each have a case. Any other id goes to default and comes back with only the
     * two base fields plus whatever the Biller constructor sets. Labels, error messages and the
     * bundle list are read through the Context at call time, so they follow the resource
     * configuration in effect for that Context.
     */
    public static Biller buildService(int id, Context ctx) {
        Biller svc = new Biller(id);

        // Every biller, unknown ids included, gets these subId and amount fields first, before the
        // switch. Many cases then add fields with the same names, so how a repeated name is
        // resolved is decided by Biller.addField and getField, not here.
        svc.addField(new FormField(ctx, "subId",  "dummy",    0, 0, 12));
        svc.addField(new FormField(ctx, "amount", ctx.getString(R.string.errAmount), 1, 1, 8));

        // Cases are not in numeric order. Each one ends in break, so none falls through into the
        // next; a new case needs its own break.
        switch (id) {

            case 3:
                svc.setLabel(ctx.getString(R.string.strTRA));
                svc.setDescription("TRA");
                svc.setIconRes(R.drawable.service_tra);
                svc.setCode(Color.parseColor("#FAEE21"));
                // TRA adds five fields: vehicle number, amount, mobile number, control number and
                // pay type. Only the vehicle number and mobile number fields are left untouched by
                // the setActive(false) calls below.
                svc.addField(new FormField(ctx, "subId",           ctx.getString(R.string.errVehicalNumber),     2, 1, 15));
                svc.addField(new FormField(ctx, "amount",          ctx.getString(R.string.errAmount),            4, 1, 12));
                svc.addField(new FormField(ctx, "optionalParam1",  ctx.getString(R.string.errMobileNumber),      5, 10, 10));
                svc.addField(new FormField(ctx, "optionalParam2",  ctx.getString(R.string.errControlNumber),     1, 2, 15));
                svc.addField(new FormField(ctx, "optionalParam3",  ctx.getString(R.string.errPayType),           1, 1, 4));
                // These calls must come after the addField calls above. optionalParam2 and
                // optionalParam3 are only added a few lines earlier, so moving the calls before
                // them would find nothing to deactivate.
                svc.getField("amount").setActive(false);
                svc.getOptionalParam2().setActive(false);
                svc.getOptionalParam3().setActive(false);
                break;

            case 4:
                svc.setDescription("Tigo");
                svc.setLabel(ctx.getString(R.string.strTigo));
                svc.setIconRes(R.drawable.service_tigo);
                svc.setCode(Color.parseColor("#4369A9"));
                // Tigo, Airtel and Zantel share the same minimum and maximum amounts, 200 and
                // 1000000. Vodacom and Smile use other values, so set each case on its own.
                svc.setMinAmount(200.0);
                svc.setMaxAmount(1000000.0);
                // Most mobile-number fields here pass 5, 10, 10. Tax, the LGA-family billers and
                // Digitek pass 5 with other trailing numbers, so copy the triple from a matching
                // case when adding one.
                svc.addField(new FormField(ctx, "subId", ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                break;

            case 5:
                svc.setDescription("TIGOBUNDLE");
                svc.setLabel(ctx.getString(R.string.strTigoBundle));
                svc.setIconRes(R.drawable.service_tigo_bundle);
                svc.setCode(Color.parseColor("#FFFFFF"));
                // Only the base amount field exists at this point, so getField reaches that one.
                // The bundle choice comes from the resource array arrTigoBundleRefNumb, passed
                // whole to the array form of the FormField constructor.
                svc.getField("amount").setActive(false);
                // The array is read on every call, so changing the resource array changes the
                // bundle choices without touching this code.
                String[] bundleRefs = ctx.getResources().getStringArray(R.array.arrTigoBundleRefNumb);
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errBundleType),    bundleRefs));
                break;

            case 7:
                svc.setDescription("MPESA");
                svc.setLabel(ctx.getString(R.string.strMpesa));
                svc.setIconRes(R.drawable.service_mpesa);
                svc.setCode(Color.parseColor("#DD0008"));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errMobileNumberTransactionId), 2, 1, 16));
                // This overload takes two arrays of equal length, two entries each. The first
                // holds Cash Deposit and Cash Withdrawal, the second holds 1 and 2 at the matching
                // indexes.
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errTransactionType),
                        new String[]{"Cash Deposit", "Cash Withdrawal"}, new String[]{"1", "2"}));
                break;

            case 6:
                svc.setLabel(ctx.getString(R.string.strAirtel));
                svc.setDescription("comviva");
                svc.setCode(Color.parseColor("#E8252D"));
                svc.setIconRes(R.drawable.service_airtel);
                svc.setMinAmount(200.0);
                svc.setMaxAmount(1000000.0);
                svc.addField(new FormField(ctx, "subId", ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                break;

            case 8:
                svc.setLabel(ctx.getString(R.string.strVodacom));
                svc.setDescription("vodacom");
                svc.setIconRes(R.drawable.service_vodacom);
                svc.setCode(Color.parseColor("#FD0000"));
                // Vodacom's range is 250 to 100000: a higher minimum than Tigo, Airtel and Zantel,
                // and a tenth of their 1000000 maximum.
                svc.setMinAmount(250.0);
                svc.setMaxAmount(100000.0);
                svc.addField(new FormField(ctx, "subId", ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                break;

            case 9:
                svc.setLabel(ctx.getString(R.string.strZantel));
                svc.setDescription("zantel");
                svc.setIconRes(R.drawable.service_zantel);
                svc.setCode(Color.parseColor("#A6CF4A"));
                svc.setMinAmount(200.0);
                svc.setMaxAmount(1000000.0);
                svc.addField(new FormField(ctx, "subId", ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                break;

            case 10:
                svc.setLabel(ctx.getString(R.string.strSmart));
                svc.setDescription("SMART");
                svc.setIconRes(R.drawable.service_bol);
                svc.setCode(Color.parseColor("#FFFFFF"));
                // This case sets no amount limits, nor do most cases below it. Their limits stay
                // at whatever Biller holds after construction.
                svc.addField(new FormField(ctx, "subId", ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                break;

            case 11:
                svc.setLabel(ctx.getString(R.string.strSmile));
                svc.setDescription("Smile");
                svc.setIconRes(R.drawable.service_smile);
                svc.setCode(Color.parseColor("#AFD135"));
                // 100 is the smallest minimum any case in this method sets.
                svc.setMinAmount(100.0);
                svc.setMaxAmount(1000000.0);
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errAccountNumber), 1, 2, 10));
                // The request type is built with the options Validate and Payment, then marked
                // inactive with its text preset to Payment before it is added. The field therefore
                // carries that fixed value.
                FormField smileReqField = new FormField(ctx, "optionalParam1", ctx.getString(R.string.errRequestType), new String[]{"Validate", "Payment"});
                smileReqField.setActive(false);
                smileReqField.setText("Payment");
                svc.addField(smileReqField);
                break;

            case 2:
                svc.setLabel(ctx.getString(R.string.strWaterBill));
                svc.setDescription("WaterBill");
                // Water bill sets only a minimum of 1000 and no maximum.
                svc.setMinAmount(1000.0);
                svc.setIconRes(R.drawable.service_dawasco);
                svc.setCode(Color.parseColor("#FFFFFF"));
                svc.addField(new FormField(ctx, "subId", ctx.getString(R.string.errAccountNumber), 2, 6, 8));
                // The region field is marked inactive with the fixed text daressalaam. Because it
                // takes optionalParam1, the mobile number moves to optionalParam2 below.
                FormField region = new FormField(ctx, "optionalParam1", ctx.getString(R.string.errRegion), 2, 1, 30);
                region.setActive(false);
                region.setText("daressalaam");
                svc.addField(region);
                svc.addField(new FormField(ctx, "optionalParam2", ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                break;

            case 1:
                svc.setLabel(ctx.getString(R.string.strLuku));
                svc.setDescription("luku");
                svc.setIconRes(R.drawable.service_luku);
                svc.setCode(Color.parseColor("#00E2F1"));
                // Luku's range is 1000 to 1200000.
                svc.setMinAmount(1000.0);
                svc.setMaxAmount(1200000.0);
                svc.addField(new FormField(ctx, "subId", ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                // The meter number is the only field in this method built with 1, 11, 11.
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMeterNumber), 1, 11, 11));
                break;

            case 14:
                svc.setLabel(ctx.getString(R.string.strNewDstv));
                svc.setDescription("NEWDSTV");
                svc.setIconRes(R.drawable.service_dstv);
                svc.setCode(Color.parseColor("#008BCB"));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errAccountNumber), 1, 2, 11));
                // Single-array form with two options, 1 and 12. Unlike the MPESA field, no second
                // array is passed.
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errInvoicePeriod), new String[]{"1", "12"}));
                break;

            case 15:
                svc.setLabel(ctx.getString(R.string.strStarTimes));
                svc.setDescription("StarTimes");
                svc.setIconRes(R.drawable.service_startime);
                svc.setCode(Color.parseColor("#F35721"));
                // StarTimes uses a single subId field here. The lookup builder instead splits
                // customer number and smart card code into two fields.
                svc.addField(new FormField(ctx, "subId", ctx.getString(R.string.errCustomerNumberSmartCard), 2, 1, 11));
                break;

            case 12:
                svc.setDescription("TCU");
                svc.setLabel(ctx.getString(R.string.strTcu));
                svc.setIconRes(R.drawable.service_tcu);
                svc.setCode(Color.parseColor("#FFFFFF"));
                // TCU has the largest minimum and maximum amounts in this factory, 50000 and
                // 50000000.
                svc.setMinAmount(50000.0);
                svc.setMaxAmount(50000000.0);
                svc.addField(new FormField(ctx, "subId", ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                // The reference field is marked inactive and preset to 123456789 before being
                // added, so the user does not supply it here.
                FormField tcuRefId = new FormField(ctx, "optionalParam1", ctx.getString(R.string.errReferanceNumber), 2, 1, 20);
                tcuRefId.setActive(false);
                tcuRefId.setText("123456789");
                svc.addField(tcuRefId);
                break;

            case 17:
                svc.setLabel(ctx.getString(R.string.strZuku));
                svc.setDescription("ZUKU");
                svc.setIconRes(R.drawable.service_zuku);
                svc.setCode(Color.parseColor("#232323"));
                // Zuku's range is 200 to 1000000, the same numbers as Tigo, Airtel and Zantel. It
                // calls the maximum setter first.
                svc.setMaxAmount(1000000.0);
                svc.setMinAmount(200.0);
                svc.addField(new FormField(ctx, "subId", ctx.getString(R.string.errCustomerNumber), 1, 1, 15));
                // Two inactive fields with preset text follow: product id 1 in optionalParam1 and
                // product code SAT in optionalParam2.
                FormField zukuProdId = new FormField(ctx, "optionalParam1", ctx.getString(R.string.errProductId), 2, 1, 10);
                zukuProdId.setActive(false);
                zukuProdId.setText("1");
                svc.addField(zukuProdId);
                FormField zukuProdCode = new FormField(ctx, "optionalParam2", ctx.getString(R.string.errProductCode), 2, 1, 3);
                zukuProdCode.setActive(false);
                zukuProdCode.setText("SAT");
                svc.addField(zukuProdCode);
                break;

            case 25:
                svc.setLabel(ctx.getString(R.string.strTaxCollection));
                svc.setDescription("Tax");
                svc.setIconRes(R.drawable.service_tra);
                svc.setCode(Color.parseColor("#FAEE21"));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errAccountNumber), 1, 2, 8));
                // The tax type is chosen from two fixed options, PRO and PIT, taken as written.
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errTypeofTax), new String[]{"PRO", "PIT"}));
                // The mobile number sits in optionalParam2 because the tax type occupies
                // optionalParam1.
                svc.addField(new FormField(ctx, "optionalParam2", ctx.getString(R.string.errMobileNumber), 5, 1, 10));
                break;

            case 13:
                svc.setDescription("PSPF");
                svc.setLabel(ctx.getString(R.string.strPSPF));
                svc.setIconRes(R.drawable.service_pspf);
                svc.setCode(Color.parseColor("#FFFFFF"));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errReferanceNumber),  2, 2, 10));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMobileNumber),     5, 10, 10));
                // The customer name field is preset to the text name and marked inactive. Here the
                // text is set before setActive, the reverse of most other cases.
                FormField pspfName = new FormField(ctx, "optionalParam2", ctx.getString(R.string.errCustomerName), 2, 1, 50);
                pspfName.setText("name");
                pspfName.setActive(false);
                svc.addField(pspfName);
                break;

            case 24:
                svc.setLabel(ctx.getString(R.string.strTANESCO));
                svc.setDescription("Tanesco");
                svc.setIconRes(R.drawable.service_tanesco);
                svc.setCode(Color.parseColor("#FFFFFF"));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errAccountNumber), 2, 2, 30));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                // Same pattern as PSPF: an inactive customer name preset to name, but built with
                // 25 instead of 50 as its last argument.
                FormField tnName = new FormField(ctx, "optionalParam2", ctx.getString(R.string.errCustomerName), 2, 1, 25);
                tnName.setActive(false);
                tnName.setText("name");
                svc.addField(tnName);
                break;

            case 19:
                svc.setLabel(ctx.getString(R.string.strNEWLGA));
                svc.setDescription("NEWLGA");
                svc.setIconRes(R.drawable.service_lga);
                svc.setCode(Color.parseColor("#0E89A3"));
                // Ids 19, 20 and 21 share the LGA icon and color but differ in their fields. 19
                // adds three optional params, 20 adds four including street name, and 21 adds two.
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errReferanceNumber), 1, 2, 20));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMobileNumber), 5, 1, 15));
                svc.addField(new FormField(ctx, "optionalParam2", ctx.getString(R.string.errCustomerName), 2, 1, 30));
                svc.addField(new FormField(ctx, "optionalParam3", ctx.getString(R.string.errTaxPayerNumber), 1, 2, 20));
                break;

            case 20:
                svc.setLabel(ctx.getString(R.string.strLGAMISC));
                svc.setDescription("LGAMISC");
                svc.setIconRes(R.drawable.service_lga);
                svc.setCode(Color.parseColor("#0E89A3"));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errReferanceNumber), 1, 2, 22));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMobileNumber), 5, 1, 12));
                svc.addField(new FormField(ctx, "optionalParam2", ctx.getString(R.string.errCustomerName), 2, 1, 25));
                svc.addField(new FormField(ctx, "optionalParam3", ctx.getString(R.string.errStreetName), 2, 1, 100));
                svc.addField(new FormField(ctx, "optionalParam4", ctx.getString(R.string.errTaxPayerNumber), 1, 2, 16));
                break;

            case 21:
                svc.setLabel(ctx.getString(R.string.strLANDRENT));
                svc.setDescription("LANDRENT");
                svc.setIconRes(R.drawable.service_lga);
                svc.setCode(Color.parseColor("#0E89A3"));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errReferanceNumber), 1, 2, 22));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMobileNumber), 5, 1, 12));
                svc.addField(new FormField(ctx, "optionalParam2", ctx.getString(R.string.errCustomerName), 2, 1, 25));
                break;

            case 22:
                svc.setDescription("CMSA");
                svc.setLabel(ctx.getString(R.string.strCMSA));
                svc.setIconRes(R.drawable.service_cmsa);
                svc.setCode(Color.parseColor("#FFFFFF"));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errReferanceNumber), 1, 2, 20));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                break;

            case 18:
                svc.setLabel(ctx.getString(R.string.strDIGITEK));
                svc.setDescription("Digitek");
                svc.setIconRes(R.drawable.service_digitek);
                svc.setCode(Color.parseColor("#FA70A1"));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errReferanceNumber), 1, 2, 15));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMobileNumber), 5, 1, 12));
                break;

            case 23:
                svc.setDescription("TRAFFIC");
                svc.setLabel(ctx.getString(R.string.strTraficChallan));
                svc.setIconRes(R.drawable.service_traffic);
                svc.setCode(Color.parseColor("#ECECEF"));
                // Traffic adds its own amount field, marked inactive at the end of the case,
                // alongside the base one. Its subId reference is built with 1, 10, 20.
                svc.addField(new FormField(ctx, "amount",         ctx.getString(R.string.errAmount),            4, 1, 12));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errReferanceNumber),   1, 10, 20));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMobileNumber),      5, 10, 10));
                svc.getField("amount").setActive(false);
                break;

            case 16:
                svc.setLabel(ctx.getString(R.string.strAZAM));
                svc.setDescription("AZAM");
                svc.setIconRes(R.drawable.service_azamtv);
                svc.setCode(Color.parseColor("#ffffff"));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errAccountNumber), 1, 1, 12));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMobileNumber),  5, 10, 10));
                break;

            case 26:
                svc.setLabel(ctx.getString(R.string.strLGA));
                svc.setDescription("LGA");
                svc.setIconRes(R.drawable.service_lga);
                svc.setCode(Color.parseColor("#0E89A3"));
                svc.addField(new FormField(ctx, "subId",          ctx.getString(R.string.errReferanceNumber), 1, 2, 15));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMobileNumber), 5, 10, 10));
                break;

            // An unknown id is not rejected. The caller still receives a Biller carrying only the
            // two base fields.
            default:
                break;
        }

        return svc;
    }

    /**
     * Returns a new array of ten ids on each call, written two per row. Every one has a case in
     * both builders, so callers can pass each to either.
     */
    public static int[] getFeaturedServiceIds() {
        return new int[]{
            1, 15,
            2, 14,
            3, 16,
            26, 18,
            13, 23
        };
    }

    /**
     * Index 0 mixes ids from several other indexes and ends with the same three ids as index 8, so
     * an id can appear under more than one index. Any index outside 0 to 8, negative ones
     * included, gets an empty array rather than an exception, so a loop over the result just does
     * nothing. Each call returns a new array that callers may modify.
     */
    public static int[] getServiceIdsByCategory(int categoryIndex) {
        switch (categoryIndex) {
            case 0: return new int[]{ 1, 3, 4, 5, 8, 6, 2, 14, 7, 23, 22, 12 };
            case 1: return new int[]{ 1, 24 };
            case 2: return new int[]{ 4, 5, 8, 6, 9, 10, 11 };
            case 3: return new int[]{ 14, 16, 17, 15, 18 };
            case 4: return new int[]{ 3, 25, 26, 20, 19, 21 };
            case 5: return new int[]{ 7 };
            case 6: return new int[]{ 2 };
            case 7: return new int[]{ 13 };
            case 8: return new int[]{ 23, 22, 12 };
            default: return new int[0];
        }
    }

    /**
     * Builds the Biller used for a lookup. Cases exist for exactly the ten ids in
     * getFeaturedServiceIds, each with a label, icon and one or two input fields starting at
     * optionalParam1. Unlike buildService, it adds no base subId or amount field and sets no
     * amount limits. Any other id returns a Biller with no fields added.
     */
    public static Biller buildLookupService(int id, Context ctx) {
        Biller svc = new Biller(id);
        switch (id) {

            case 3:
                svc.setLabel(ctx.getString(R.string.strTRA));
                svc.setDescription("TRA");
                svc.setIconRes(R.drawable.service_tra);
                svc.setCode(Color.parseColor("#FAEE21"));
                // The vehicle number goes into optionalParam1 here, whereas buildService puts it
                // in subId.
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errVehicalNumber), 2, 1, 15));
                break;

            case 2:
                svc.setLabel(ctx.getString(R.string.strWaterBill));
                // Descriptions are set here independently of buildService and differ for some ids:
                // waterbill vs WaterBill, Luku vs luku, STTM vs StarTimes. Code that compares
                // descriptions must not assume the two builders agree.
                svc.setDescription("waterbill");
                svc.setIconRes(R.drawable.service_dawasco);
                // This error message is a literal, not a resource string, so it does not change
                // with the resource configuration as the others do.
                svc.addField(new FormField(ctx, "optionalParam1", "WaterBill Number", 2, 1, 8));
                // The region is a plain field here and is neither marked inactive nor preset,
                // unlike in buildService.
                svc.addField(new FormField(ctx, "optionalParam2", ctx.getString(R.string.errRegion), 2, 1, 30));
                break;

            case 1:
                svc.setDescription("Luku");
                svc.setLabel(ctx.getString(R.string.strLuku));
                svc.setIconRes(R.drawable.service_luku);
                svc.setCode(Color.parseColor("#00E2F1"));
                // The meter number is built with 2, 1, 24 here, against 1, 11, 11 in buildService.
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errMeterNumber), 2, 1, 24));
                break;

            case 14:
                svc.setLabel(ctx.getString(R.string.strNewDstv));
                svc.setDescription("NEWDSTV");
                svc.setIconRes(R.drawable.service_dstv);
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errSubscriptionId), 2, 1, 11));
                break;

            case 15:
                svc.setLabel(ctx.getString(R.string.strStarTimes));
                svc.setDescription("STTM");
                svc.setIconRes(R.drawable.service_startime);
                svc.setCode(Color.parseColor("#F35721"));
                // StarTimes lookups take two fields: customer number in optionalParam1 and smart
                // card code in optionalParam2.
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errCustomerNumber), 1, 2, 10));
                svc.addField(new FormField(ctx, "optionalParam2", ctx.getString(R.string.errSmartCardCode), 1, 2, 11));
                break;

            case 16:
                svc.setLabel(ctx.getString(R.string.strAZAM));
                svc.setDescription("AZAM");
                svc.setIconRes(R.drawable.service_azamtv);
                svc.setCode(Color.parseColor("#ffffff"));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errReferanceNumber), 2, 1, 12));
                break;

            case 26:
                svc.setLabel(ctx.getString(R.string.strLGA));
                svc.setDescription("LGA");
                svc.setIconRes(R.drawable.service_lga);
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errReferanceNumber), 2, 1, 12));
                break;

            case 18:
                svc.setLabel(ctx.getString(R.string.strDIGITEK));
                svc.setDescription("Digitek");
                svc.setIconRes(R.drawable.service_digitek);
                svc.setCode(Color.parseColor("#FA70A1"));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errReferanceNumber), 1, 2, 12));
                break;

            case 23:
                svc.setLabel(ctx.getString(R.string.strTraficChallan));
                svc.setDescription("TRAFFIC");
                svc.setIconRes(R.drawable.service_traffic);
                svc.setCode(Color.parseColor("#ECECEF"));
                // The traffic reference uses 2, 1, 10 here, against 1, 10, 20 for its subId field
                // in buildService.
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errReferanceNumber), 2, 1, 10));
                break;

            case 13:
                svc.setLabel(ctx.getString(R.string.strPSPF));
                svc.setDescription("PSPF");
                svc.setIconRes(R.drawable.service_pspf);
                svc.setCode(Color.parseColor("#FFFFFF"));
                svc.addField(new FormField(ctx, "optionalParam1", ctx.getString(R.string.errReferanceNumber), 2, 1, 10));
                break;

            default:
                break;
        }
        // A Biller is always returned, never null, even when no case matched.
        return svc;
    }
}
