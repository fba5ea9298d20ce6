package zalrario.com.zalrario.api;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

import zalrario.com.zalrario.bean.AfterPayBean;
import zalrario.com.zalrario.bean.AliPayResult;
import zalrario.com.zalrario.bean.EditCookGsonFormat;
import zalrario.com.zalrario.bean.NearPersonBean;
import zalrario.com.zalrario.bean.NearShopBean;
import zalrario.com.zalrario.bean.NearShopGsonFormat;
import zalrario.com.zalrario.bean.NearShopProductGsonFormat;
import zalrario.com.zalrario.bean.OrderBean;
import zalrario.com.zalrario.bean.RechargeBean;
import zalrario.com.zalrario.bean.SecKillDetailsGsonFormat;
import zalrario.com.zalrario.bean.ShareBean;
import zalrario.com.zalrario.bean.WxPayResult;
import zalrario.com.zalrario.fragment.MyProductGsonFormat;
import zalrario.com.zalrario.fragment.OrderGsonFormat;
import zalrario.com.zalrario.gsonFormat.AttendsGsonFormat;
import zalrario.com.zalrario.gsonFormat.BannerGsonFormat;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.BoxCookGsonFormat;
import zalrario.com.zalrario.gsonFormat.CartListGsonFormat;
import zalrario.com.zalrario.gsonFormat.ChateGsonFormat;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.gsonFormat.CommentListGsonFormat;
import zalrario.com.zalrario.gsonFormat.CookClassGsonFormat;
import zalrario.com.zalrario.gsonFormat.CookLGsonFormat;
import zalrario.com.zalrario.gsonFormat.CookListGsonFormat;
import zalrario.com.zalrario.gsonFormat.EditAddressGsonFormat;
import zalrario.com.zalrario.gsonFormat.EditShineGsonFormat;
import zalrario.com.zalrario.gsonFormat.FindShineGsonFormat;
import zalrario.com.zalrario.gsonFormat.GetTodayCookGsonFormat;
import zalrario.com.zalrario.gsonFormat.HomeTextGsonFormat;
import zalrario.com.zalrario.gsonFormat.HomeVideoGsonFormat;
import zalrario.com.zalrario.gsonFormat.LigiGsonFormat;
import zalrario.com.zalrario.gsonFormat.MallDetailsGsonFormat;
import zalrario.com.zalrario.gsonFormat.MallTagGsonFormat;
import zalrario.com.zalrario.gsonFormat.MayBeLikeGsonFormat;
import zalrario.com.zalrario.gsonFormat.MenuCookDetailsFormat;
import zalrario.com.zalrario.gsonFormat.MessageListGsonFormat;
import zalrario.com.zalrario.gsonFormat.MyCoinGsonFormat;
import zalrario.com.zalrario.gsonFormat.MyCouponGsonFormat;
import zalrario.com.zalrario.gsonFormat.MyFansGsonFormat;
import zalrario.com.zalrario.gsonFormat.MyFoodGsonFormat;
import zalrario.com.zalrario.gsonFormat.MyShowGsonFormat;
import zalrario.com.zalrario.gsonFormat.MyStoreGsonFormat;
import zalrario.com.zalrario.gsonFormat.NoteOrderGsonFormat;
import zalrario.com.zalrario.gsonFormat.OrderDetailsGsonFormat;
import zalrario.com.zalrario.gsonFormat.OtherUserInfoGsonFormat;
import zalrario.com.zalrario.gsonFormat.ReceiverAddressGsonFormat;
import zalrario.com.zalrario.gsonFormat.RegisterGsonFormat;
import zalrario.com.zalrario.gsonFormat.RelatedShopGsonFormat;
import zalrario.com.zalrario.gsonFormat.SearchGsonFormat;
import zalrario.com.zalrario.gsonFormat.SecKillGsonFormat;
import zalrario.com.zalrario.gsonFormat.ShineDetailsGsonFormat;
import zalrario.com.zalrario.gsonFormat.ShopDetailsGsonFormat;
import zalrario.com.zalrario.gsonFormat.UploadImageGsonFormat;
import zalrario.com.zalrario.gsonFormat.UploadOrderGsonFormat;
import zalrario.com.zalrario.gsonFormat.UserInfoGsonFormat;
import zalrario.com.zalrario.gsonFormat.VideoGsonFormat;
import zalrario.com.zalrario.gsonFormat.WalletGsonFormat;
import zalrario.com.zalrario.gsonFormat.WeekCookGsonFormat;

/**
 * Every server call of the app. The scheme is uniform: each method is a POST to
 * "<server>/<methodName>" (the server address comes from Api). All methods but uploadImage send
 * application/x-www-form-urlencoded fields, one per argument, named as in the annotations; ints,
 * doubles and booleans go as their decimal / "true" / "false" text, and a null value is left out.
 * The first field is always "sign" (the login token from Api.getSign, or a fixed key for calls
 * that need no login) and a user name always goes in "username". uploadImage is multipart:
 * text parts "sign", ["username",] "type" and the file part "file" (filename "image.jpg").
 * Each response is a JSON object with at least "flag" ("0" means success) and "message", read
 * into the bean named in the return type.
 */
public interface ApiService {

    // Confirms a finished payment for the orders in weAreFamily (PaySucessActivity).
    @FormUrlEncoded
    @POST("aferPayOk")
    Observable<AfterPayBean> aferPayOk(@Field("sign") String sign, @Field("weAreFamily") String weAreFamily);

    // Converts a money amount into the number of coins it buys (RechargeActivity).
    @FormUrlEncoded
    @POST("amount2Point")
    Observable<CheckInGsonFormat> amount2Point(@Field("sign") String sign, @Field("amount") String amount);

    // Checks the chosen cart products (ids like ",12,34,") before going to the order page.
    @FormUrlEncoded
    @POST("beforeBuy")
    Observable<BaseBean> beforeBuy(@Field("sign") String sign,
                                   @Field("username") String username,
                                   @Field("ids") String ids);

    // Checks the order before it is created, for the chosen receiver address.
    @FormUrlEncoded
    @POST("beforeMake")
    Observable<BaseBean> beforeMake(@Field("sign") String sign,
                                    @Field("username") String username,
                                    @Field("receiverId") String receiverId);

    // Checks a payment before the channel call; payType "1" alipay, "2" wechat, "3" wallet.
    @FormUrlEncoded
    @POST("beforePaySubmit")
    Observable<BaseBean> beforePaySubmit(@Field("sign") String sign,
                                         @Field("username") String username,
                                         @Field("coin") String coin,
                                         @Field("totalPrice") String totalPrice,
                                         @Field("couponId") String couponId,
                                         @Field("payType") String payType,
                                         @Field("weAreFamily") String weAreFamily);

    // Notice board texts (home text banner, NoticeActivity).
    @FormUrlEncoded
    @POST("bulletin")
    Observable<HomeTextGsonFormat> bulletin(@Field("sign") String sign);

    // The user's cart, grouped by shop.
    @FormUrlEncoded
    @POST("cartList")
    Observable<CartListGsonFormat> cartList(@Field("sign") String sign, @Field("username") String username);

    // Changes the user's nick name.
    @FormUrlEncoded
    @POST("changeNickName")
    Observable<BaseBean> changeNickName(@Field("sign") String sign,
                                        @Field("username") String username,
                                        @Field("nickName") String nickName);

    // Changes the user's password.
    @FormUrlEncoded
    @POST("changePassword")
    Observable<BaseBean> changePassword(@Field("sign") String sign,
                                        @Field("username") String username,
                                        @Field("newPassword") String newPassword,
                                        @Field("oldPassword") String oldPassword);

    // Daily check-in of the user (FindFragment).
    @FormUrlEncoded
    @POST("checkIn")
    Observable<CheckInGsonFormat> checkIn(@Field("sign") String sign, @Field("username") String username);

    // Comments on an item; type "menu_show" or "menu_food".
    @FormUrlEncoded
    @POST("commentList")
    Observable<CommentListGsonFormat> commentList(@Field("sign") String sign,
                                                  @Field("type") String type,
                                                  @Field("id") String id);

    // Recipe classes and their tags.
    @FormUrlEncoded
    @POST("cookList")
    Observable<CookClassGsonFormat> cookList(@Field("sign") String sign);

    // Removes a product from the user's cart.
    @FormUrlEncoded
    @POST("delItem")
    Observable<BaseBean> delItem(@Field("sign") String sign,
                                 @Field("username") String username,
                                 @Field("id") String id);

    // Deletes one of the user's receiver addresses.
    @FormUrlEncoded
    @POST("deleteReceiver")
    Observable<BaseBean> deleteReceiver(@Field("sign") String sign,
                                        @Field("username") String username,
                                        @Field("id") String id);

    // Sets the quantity of a product in the user's cart.
    @FormUrlEncoded
    @POST("editCount")
    Observable<BaseBean> editCount(@Field("sign") String sign,
                                   @Field("username") String username,
                                   @Field("id") String id,
                                   @Field("count") String count);

    // Loads one of the user's recipes for editing (Upload2Activity).
    @FormUrlEncoded
    @POST("editMenuFood")
    Observable<EditCookGsonFormat> editMenuFood(@Field("sign") String sign, @Field("id") String id);

    // Loads one of the user's shows for editing (UploadNoteActivity).
    @FormUrlEncoded
    @POST("editMenuShow")
    Observable<EditShineGsonFormat> editMenuShow(@Field("sign") String sign, @Field("id") String id);

    // Reads one receiver address; isDefault true (address list tap) also makes it the default one.
    @FormUrlEncoded
    @POST("editReceiver")
    Observable<EditAddressGsonFormat> editReceiver(@Field("sign") String sign,
                                                   @Field("username") String username,
                                                   @Field("id") String id,
                                                   @Field("isDefault") boolean isDefault);

    // Adds or removes a favourite; type "food", "store" or "product", action "add" or "delete".
    @FormUrlEncoded
    @POST("favorite")
    Observable<BaseBean> favorite(@Field("sign") String sign,
                                  @Field("type") String type,
                                  @Field("username") String username,
                                  @Field("id") String id,
                                  @Field("action") String action);

    // The mall's root categories (mall tags).
    @FormUrlEncoded
    @POST("findRoots")
    Observable<MallTagGsonFormat> findRoots(@Field("sign") String sign);

    // The user's favourite recipes, type "food", paged.
    @FormUrlEncoded
    @POST("foodList")
    Observable<MyFoodGsonFormat> foodList(@Field("sign") String sign,
                                          @Field("username") String username,
                                          @Field("type") String type,
                                          @Field("page") int page,
                                          @Field("size") int size);

    // Sends a verification code to a mobile number; type "register".
    @FormUrlEncoded
    @POST("getActiveCodeByMobile")
    Observable<BaseBean> getActiveCodeByMobile(@Field("sign") String sign,
                                               @Field("mobile") String mobile,
                                               @Field("type") String type);

    // Banner pictures for a place; type "index" (home) or "store" (mall).
    @FormUrlEncoded
    @POST("getad")
    Observable<BannerGsonFormat> getad(@Field("sign") String sign, @Field("type") String type);

    // The user's coupons of one type (CouponFragment tab).
    @FormUrlEncoded
    @POST("getAnHaoMember")
    Observable<MyCouponGsonFormat> getAnHaoMember(@Field("sign") String sign,
                                                  @Field("username") String username,
                                                  @Field("type") String type);

    // Recipes of the members the user follows, paged (home "may be like" when logged in).
    @FormUrlEncoded
    @POST("getAttendedMenuFoodPage")
    Observable<MayBeLikeGsonFormat> getAttendedMenuFoodPage(@Field("sign") String sign,
                                                            @Field("username") String username,
                                                            @Field("page") int page,
                                                            @Field("size") int size);

    // The members the user follows.
    @FormUrlEncoded
    @POST("getAttendsMember")
    Observable<AttendsGsonFormat> getAttendsMember(@Field("sign") String sign,
                                                   @Field("username") String username);

    // The user's own shows; other "0", status "1" published or "0" draft box; size before page.
    @FormUrlEncoded
    @POST("getCurrentUserMenuShowList")
    Observable<BoxCookGsonFormat> getCurrentUserMenuShowList(@Field("sign") String sign,
                                                             @Field("other") String other,
                                                             @Field("username") String username,
                                                             @Field("status") String status,
                                                             @Field("size") int size,
                                                             @Field("page") int page);

    // Another member's shows by member id; other "1", status "1"; size before page.
    @FormUrlEncoded
    @POST("getCurrentUserMenuShowList2")
    Observable<BoxCookGsonFormat> getCurrentUserMenuShowList2(@Field("sign") String sign,
                                                              @Field("other") String other,
                                                              @Field("memberId") String memberId,
                                                              @Field("status") String status,
                                                              @Field("size") int size,
                                                              @Field("page") int page);

    // The members who follow the user.
    @FormUrlEncoded
    @POST("getFansList")
    Observable<MyFansGsonFormat> getFansList(@Field("sign") String sign, @Field("username") String username);

    // Video recipes for the home page.
    @FormUrlEncoded
    @POST("getMenuFood4FirstPage")
    Observable<HomeVideoGsonFormat> getMenuFood4FirstPage(@Field("sign") String sign);

    // Details of one recipe.
    @FormUrlEncoded
    @POST("getMenuFoodItem")
    Observable<MenuCookDetailsFormat> getMenuFoodItem(@Field("sign") String sign, @Field("id") String id);

    // Recipes with a tag, paged.
    @FormUrlEncoded
    @POST("getMenuFoodsByTag")
    Observable<CookListGsonFormat> getMenuFoodsByTag(@Field("sign") String sign,
                                                     @Field("tag") String tag,
                                                     @Field("page") int page,
                                                     @Field("size") int size);

    // Details of one show.
    @FormUrlEncoded
    @POST("getMenuShowById")
    Observable<ShineDetailsGsonFormat> getMenuShowById(@Field("sign") String sign, @Field("id") String id);

    // Details of one flash-sale product.
    @FormUrlEncoded
    @POST("getSecKillProdcutById")
    Observable<SecKillDetailsGsonFormat> getSecKillProdcutById(@Field("sign") String sign,
                                                               @Field("id") String id);

    // Current flash-sale products, size of them (2 on home, 3 in the mall).
    @FormUrlEncoded
    @POST("getSecKillProdcuts")
    Observable<SecKillGsonFormat> getSecKillProdcuts(@Field("sign") String sign, @Field("size") int size);

    // Basic information of a store.
    @FormUrlEncoded
    @POST("getStoreBasicInfo")
    Observable<NearShopGsonFormat> getStoreBasicInfo(@Field("sign") String sign, @Field("id") String id);

    // Products of a store.
    @FormUrlEncoded
    @POST("getStoreProductInfo")
    Observable<NearShopProductGsonFormat> getStoreProductInfo(@Field("sign") String sign,
                                                              @Field("id") String id);

    // Today's suggested product sets for the home page, size of them.
    @FormUrlEncoded
    @POST("getTodaySuitProductList")
    Observable<GetTodayCookGsonFormat> getTodaySuitProductList(@Field("sign") String sign,
                                                               @Field("size") int size);

    // Published recipes, paged (home "may be like" for guests).
    @FormUrlEncoded
    @POST("getValidMenuFoodPage")
    Observable<MayBeLikeGsonFormat> getValidMenuFoodPage(@Field("sign") String sign,
                                                         @Field("page") int page,
                                                         @Field("size") int size);

    // Recipes with a video, paged.
    @FormUrlEncoded
    @POST("getVideoMenuFoods")
    Observable<VideoGsonFormat> getVideoMenuFoods(@Field("sign") String sign,
                                                  @Field("page") int page,
                                                  @Field("size") int size);

    // The weekly food list; date is always "", week "0" this week or "1" next week.
    @FormUrlEncoded
    @POST("getWeekFoodList")
    Observable<WeekCookGsonFormat> getWeekFoodList(@Field("sign") String sign,
                                                   @Field("date") String date,
                                                   @Field("week") String week);

    // Saves a recipe sent as JSON (bean.MenuFoodOperateDto).
    @FormUrlEncoded
    @POST("handleMenuFood")
    Observable<BaseBean> handleMenuFood(@Field("sign") String sign,
                                        @Field("username") String username,
                                        @Field("json") String json);

    // Saves a show sent as JSON (bean.MenuShowOperateDto).
    @FormUrlEncoded
    @POST("handleMenuShow")
    Observable<BaseBean> handleMenuShow(@Field("sign") String sign,
                                        @Field("username") String username,
                                        @Field("json") String json);

    // Adds (id empty) or updates (id set) a receiver address; gender true means male.
    @FormUrlEncoded
    @POST("handleReceiver")
    Observable<BaseBean> handleReceiver(@Field("sign") String sign,
                                        @Field("username") String username,
                                        @Field("consignee") String consignee,
                                        @Field("gender") boolean gender,
                                        @Field("phone") String phone,
                                        @Field("zipCode") String zipCode,
                                        @Field("address") String address,
                                        @Field("houseNo") String houseNo,
                                        @Field("id") String id,
                                        @Field("province") String province,
                                        @Field("city") String city,
                                        @Field("district") String district);

    // Whether the user has checked in today.
    @FormUrlEncoded
    @POST("hasCheckedIn")
    Observable<CheckInGsonFormat> hasCheckedIn(@Field("sign") String sign,
                                               @Field("username") String username);

    // Whether the user has a favourite; type "food", "store" or "product".
    @FormUrlEncoded
    @POST("hasFavorited")
    Observable<CheckInGsonFormat> hasFavorited(@Field("sign") String sign,
                                               @Field("type") String type,
                                               @Field("username") String username,
                                               @Field("id") String id);

    // Whether the user follows the member with this id.
    @FormUrlEncoded
    @POST("isAttended")
    Observable<CheckInGsonFormat> isAttended(@Field("sign") String sign,
                                             @Field("username") String username,
                                             @Field("id") String id);

    // Whether the user is a food agent.
    @FormUrlEncoded
    @POST("isFoodAgent")
    Observable<CheckInGsonFormat> isFoodAgent(@Field("sign") String sign, @Field("username") String username);

    // Likes an item; type "food", "comment" or "show".
    @FormUrlEncoded
    @POST("like")
    Observable<BaseBean> like(@Field("sign") String sign, @Field("type") String type, @Field("id") String id);

    // Uploads the user's position.
    @FormUrlEncoded
    @POST("location")
    Observable<BaseBean> location(@Field("sign") String sign,
                                  @Field("username") String username,
                                  @Field("lat") double lat,
                                  @Field("lon") double lon);

    // Logs in; the response carries the token (tk), user name and id.
    @FormUrlEncoded
    @POST("login")
    Observable<RegisterGsonFormat> login(@Field("sign") String sign,
                                         @Field("username") String username,
                                         @Field("password") String password);

    // Creates the orders; every list is comma separated, one entry per warehouse group.
    @FormUrlEncoded
    @POST("makeAppOrder")
    Observable<OrderBean> makeAppOrder(@Field("sign") String sign,
                                       @Field("username") String username,
                                       @Field("receiverId") String receiverId,
                                       @Field("shippingMethodIds") String shippingMethodIds,
                                       @Field("storeIds") String storeIds,
                                       @Field("marks") String marks,
                                       @Field("receiverDates") String receiverDates,
                                       @Field("codes") String codes);

    // Members near a position, within radius metres, paged.
    @FormUrlEncoded
    @POST("member")
    Observable<NearPersonBean> member(@Field("sign") String sign,
                                      @Field("lon") double lon,
                                      @Field("lat") double lat,
                                      @Field("radius") int radius,
                                      @Field("page") int page,
                                      @Field("size") int size);

    // The user's wallet records, paged.
    @FormUrlEncoded
    @POST("memberAccounts")
    Observable<WalletGsonFormat> memberAccounts(@Field("sign") String sign,
                                                @Field("username") String username,
                                                @Field("page") int page,
                                                @Field("size") int size);

    // Profile of another member by id.
    @FormUrlEncoded
    @POST("memberInfo")
    Observable<OtherUserInfoGsonFormat> memberInfo(@Field("sign") String sign, @Field("id") String id);

    // The user's own recipes (self "yes"); status "1" published or "0" draft box; paged.
    @FormUrlEncoded
    @POST("memberMenuFoods")
    Observable<CookLGsonFormat> memberMenuFoods(@Field("sign") String sign,
                                                @Field("username") String username,
                                                @Field("self") String self,
                                                @Field("status") String status,
                                                @Field("page") int page,
                                                @Field("size") int size);

    // Recipes of a member, paged; self "yes" with the user name, or "no" with another member's id in username.
    @FormUrlEncoded
    @POST("memberMenuFoods2")
    Observable<CookLGsonFormat> memberMenuFoods2(@Field("sign") String sign,
                                                 @Field("username") String username,
                                                 @Field("self") String self,
                                                 @Field("status") String status,
                                                 @Field("page") int page,
                                                 @Field("size") int size);

    // Details of one of the user's orders.
    @FormUrlEncoded
    @POST("memberOrderItem")
    Observable<OrderDetailsGsonFormat> memberOrderItem(@Field("sign") String sign,
                                                       @Field("username") String username,
                                                       @Field("id") String id);

    // Logistics of one of the user's orders, by order number.
    @FormUrlEncoded
    @POST("memberOrderWuLiu")
    Observable<LigiGsonFormat> memberOrderWuLiu(@Field("sign") String sign,
                                                @Field("username") String username,
                                                @Field("sn") String sn);

    // The user's orders of one tab; status "0" all, "1" unpaid, "2" waiting, "3" in delivery, "4" finished.
    @FormUrlEncoded
    @POST("memberOrders")
    Observable<OrderGsonFormat> memberOrders(@Field("sign") String sign,
                                             @Field("username") String username,
                                             @Field("status") String status);

    // The user's coin records, paged.
    @FormUrlEncoded
    @POST("memberPoints")
    Observable<MyCoinGsonFormat> memberPoints(@Field("sign") String sign,
                                              @Field("username") String username,
                                              @Field("page") int page,
                                              @Field("size") int size);

    // The user's receiver addresses.
    @FormUrlEncoded
    @POST("memberReceiver")
    Observable<ReceiverAddressGsonFormat> memberReceiver(@Field("sign") String sign,
                                                         @Field("username") String username);

    // Products that go with a recipe.
    @FormUrlEncoded
    @POST("menuProducts")
    Observable<RelatedShopGsonFormat> menuProducts(@Field("sign") String sign, @Field("id") String id);

    // Everyone's shows, paged (FindShineFragment).
    @FormUrlEncoded
    @POST("menushowlist")
    Observable<FindShineGsonFormat> menushowlist(@Field("sign") String sign,
                                                 @Field("page") int page,
                                                 @Field("size") int size);

    // The user's messages, paged.
    @FormUrlEncoded
    @POST("messageList")
    Observable<MessageListGsonFormat> messageList(@Field("sign") String sign,
                                                  @Field("username") String username,
                                                  @Field("page") int page,
                                                  @Field("size") int size);

    // Follows or unfollows a member; action "add" or "cancel".
    @FormUrlEncoded
    @POST("operateAttend")
    Observable<BaseBean> operateAttend(@Field("sign") String sign,
                                       @Field("username") String username,
                                       @Field("id") String id,
                                       @Field("action") String action);

    // Cancels an order.
    @FormUrlEncoded
    @POST("orderCancel")
    Observable<BaseBean> orderCancel(@Field("sign") String sign, @Field("id") String id);

    // Products the user has bought, paged (to pick for a show).
    @FormUrlEncoded
    @POST("orderProducts")
    Observable<NoteOrderGsonFormat> orderProducts(@Field("sign") String sign,
                                                  @Field("username") String username,
                                                  @Field("page") int page,
                                                  @Field("size") int size);

    // Pays the orders from the wallet.
    @FormUrlEncoded
    @POST("pay_qb")
    Observable<BaseBean> pay_qb(@Field("sign") String sign,
                                @Field("coin") String coin,
                                @Field("couponId") String couponId,
                                @Field("weAreFamily") String weAreFamily,
                                @Field("couponAmount") String couponAmount);

    // Starts a WeChat payment of the orders; returns the WeChat pay request.
    @FormUrlEncoded
    @POST("pay_wx")
    Observable<WxPayResult> pay_wx(@Field("sign") String sign,
                                   @Field("coin") String coin,
                                   @Field("couponId") String couponId,
                                   @Field("weAreFamily") String weAreFamily,
                                   @Field("couponAmount") String couponAmount);

    // Starts an Alipay payment of the orders; returns the Alipay pay data.
    @FormUrlEncoded
    @POST("pay_zfb")
    Observable<AliPayResult> pay_zfb(@Field("sign") String sign,
                                     @Field("coin") String coin,
                                     @Field("couponId") String couponId,
                                     @Field("weAreFamily") String weAreFamily,
                                     @Field("couponAmount") String couponAmount);

    // Product details with the freight to a province for count pieces; city is always "".
    @FormUrlEncoded
    @POST("productItemFreight")
    Observable<ShopDetailsGsonFormat> productItemFreight(@Field("sign") String sign,
                                                         @Field("id") String id,
                                                         @Field("province") String province,
                                                         @Field("city") String city,
                                                         @Field("count") String count);

    // The user's favourite products, type "product", paged.
    @FormUrlEncoded
    @POST("productList")
    Observable<MyProductGsonFormat> productList(@Field("sign") String sign,
                                                @Field("username") String username,
                                                @Field("type") String type,
                                                @Field("page") int page,
                                                @Field("size") int size);

    // Tops up the user's account by money; payType "alipay", "wxpay" or "balance".
    @FormUrlEncoded
    @POST("recharge")
    Observable<RechargeBean> recharge(@Field("sign") String sign,
                                      @Field("money") int money,
                                      @Field("username") String username,
                                      @Field("payType") String payType);

    // Registers a mobile number with a password and the verification code.
    @FormUrlEncoded
    @POST("register")
    Observable<RegisterGsonFormat> register(@Field("sign") String sign,
                                            @Field("mobile") String mobile,
                                            @Field("password") String password,
                                            @Field("code") String code);

    // Replies to a message.
    @FormUrlEncoded
    @POST("reply")
    Observable<BaseBean> reply(@Field("sign") String sign,
                               @Field("username") String username,
                               @Field("messageId") String messageId,
                               @Field("content") String content);

    // Saves a comment on an item, or a reply when fatherId is set (null is left out).
    @FormUrlEncoded
    @POST("saveComment")
    Observable<BaseBean> saveComment(@Field("sign") String sign,
                                     @Field("type") String type,
                                     @Field("id") String id,
                                     @Field("username") String username,
                                     @Field("fatherId") String fatherId,
                                     @Field("content") String content);

    // Searches by keyword; type "food"; page and size come as text.
    @FormUrlEncoded
    @POST("search")
    Observable<SearchGsonFormat> search(@Field("sign") String sign,
                                        @Field("type") String type,
                                        @Field("keyword") String keyword,
                                        @Field("page") String page,
                                        @Field("size") String size);

    // Sends a new message to another user (receiver is a user name); the app sends the same text as title and content.
    @FormUrlEncoded
    @POST("sendMessage")
    Observable<BaseBean> sendMessage(@Field("sign") String sign,
                                     @Field("username") String username,
                                     @Field("receiver") String receiver,
                                     @Field("title") String title,
                                     @Field("content") String content);

    // Share link of an item for anyone; type "food", "order" or "product".
    @FormUrlEncoded
    @POST("share")
    Observable<ShareBean> share(@Field("sign") String sign,
                                @Field("type") String type,
                                @Field("id") String id);

    // Records a share by the user and returns the share link; type "food", "order" or "product".
    @FormUrlEncoded
    @POST("share")
    Observable<ShareBean> share(@Field("sign") String sign,
                                @Field("username") String username,
                                @Field("type") String type,
                                @Field("id") String id);

    // Details of one product.
    @FormUrlEncoded
    @POST("shopToProductItem")
    Observable<ShopDetailsGsonFormat> shopToProductItem(@Field("sign") String sign, @Field("id") String id);

    // Products of a mall category, paged.
    @FormUrlEncoded
    @POST("shopToProducts")
    Observable<MallDetailsGsonFormat> shopToProducts(@Field("sign") String sign,
                                                     @Field("id") int id,
                                                     @Field("page") int page,
                                                     @Field("size") int size);

    // The user's favourite shows, type "show", paged.
    @FormUrlEncoded
    @POST("showList")
    Observable<MyShowGsonFormat> showList(@Field("sign") String sign,
                                          @Field("username") String username,
                                          @Field("type") String type,
                                          @Field("page") int page,
                                          @Field("size") int size);

    // Stores near a position, within radius metres, paged.
    @FormUrlEncoded
    @POST("store")
    Observable<NearShopBean> store(@Field("sign") String sign,
                                   @Field("lon") double lon,
                                   @Field("lat") double lat,
                                   @Field("radius") int radius,
                                   @Field("page") int page,
                                   @Field("size") int size);

    // The user's favourite stores, type "store", paged.
    @FormUrlEncoded
    @POST("storeList")
    Observable<MyStoreGsonFormat> storeList(@Field("sign") String sign,
                                            @Field("username") String username,
                                            @Field("type") String type,
                                            @Field("page") int page,
                                            @Field("size") int size);

    // Data for the order page (receiver, warehouse groups) before the order is created.
    @FormUrlEncoded
    @POST("toMakeOrder")
    Observable<UploadOrderGsonFormat> toMakeOrder(@Field("sign") String sign,
                                                  @Field("username") String username,
                                                  @Field("receiverId") String receiverId);

    // Prepares the payment of an unpaid order (its weAreFamily ids).
    @FormUrlEncoded
    @POST("toPaySubmit")
    Observable<OrderBean> toPaySubmit(@Field("sign") String sign,
                                      @Field("username") String username,
                                      @Field("weAreFamily") String weAreFamily);

    // Uploads a picture; type "food" or "show"; the file is the multipart part "file".
    @Multipart
    @POST("uploadImage")
    Observable<UploadImageGsonFormat> uploadImage(@Part("sign") String sign,
                                                  @Part("type") String type,
                                                  @Part("file\"; filename=\"image.jpg") RequestBody file);

    // Uploads a picture of the user; type "memberHead"; the file is the multipart part "file".
    @Multipart
    @POST("uploadImage")
    Observable<UploadImageGsonFormat> uploadImage(@Part("sign") String sign,
                                                  @Part("username") String username,
                                                  @Part("type") String type,
                                                  @Part("file\"; filename=\"image.jpg") RequestBody file);

    // Profile of a user by user name.
    @FormUrlEncoded
    @POST("userInfo")
    Observable<UserInfoGsonFormat> userInfo(@Field("sign") String sign, @Field("username") String username);

    // One message with its replies.
    @FormUrlEncoded
    @POST("viewMessage")
    Observable<ChateGsonFormat> viewMessage(@Field("sign") String sign,
                                            @Field("messageId") String messageId,
                                            @Field("username") String username);

    // Adds count of a product to the user's cart; specifications is the chosen specification key
    // ("specId:valueId,..." sorted by specId, "" when none). Used by utils.CartUtils (addCart,
    // GotoCart, getKey).
    @FormUrlEncoded
    @POST("addCart")
    Observable<BaseBean> addCart(@Field("sign") String sign,
                                 @Field("username") String username,
                                 @Field("id") String id,
                                 @Field("count") String count,
                                 @Field("specifications") String specifications);

    // Total price of the chosen cart products (ids like ",12,34,"), in totalPrice. Used by
    // utils.CartUtils.
    @FormUrlEncoded
    @POST("totalPrice")
    Observable<CheckInGsonFormat> totalPrice(@Field("sign") String sign,
                                             @Field("username") String username,
                                             @Field("ids") String ids);

    // Buys a paid recipe with the user's coins; flag "0" also when the user bought it before.
    // Used by utils.BuyCookUtils.
    @FormUrlEncoded
    @POST("buyMenuFood")
    Observable<BaseBean> buyMenuFood(@Field("sign") String sign,
                                     @Field("username") String username,
                                     @Field("id") String id);

    // Number of the user's unread messages, in unReadMessageCount. Used by
    // service.MsgNumberService.
    @FormUrlEncoded
    @POST("unReadMessageCount")
    Observable<CheckInGsonFormat> unReadMessageCount(@Field("sign") String sign,
                                                     @Field("username") String username);
}
