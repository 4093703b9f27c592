/*
 * Background DataDroid request service that maps each integer request type to a new Operation
 * instance that does the work for that type. getOperationForType builds a fresh operation object
 * on every call. It returns null for types 4000 and 6000 and for any type not listed.
 * getMaximumNumberOfThreads gives the RequestService base class its worker thread limit.
 */
package app.shop;

import com.foxykeep.datadroid.service.RequestService;

public final class OperationRouterService extends RequestService {

    @Override
    protected final int getMaximumNumberOfThreads() {
        // Allows up to five requests to run at once; raising it means more operations make network
        // calls concurrently.
        return 5;
    }

    @Override
    public final RequestService.Operation getOperationForType(int requestType) {
        RequestService.Operation operation;
        switch (requestType) {
            // Types sit in numeric blocks with gaps between them; for example, nothing maps 102 to
            // 200, 202 or 203.
            case 100:
                operation = new ShopCategoryListOperation();
                break;
            case 101:
                operation = new MallCategoryListOperation();
                break;
            case 201:
                operation = new LayoutTemplateRequest();
                break;
            case 204:
                operation = new MallHomeLayoutOperation();
                break;
            case 205:
                operation = new ShopHomeLayoutOperation();
                break;
            // 300 and 301 both build SalePageListOperation, so the two types share one
            // implementation class.
            case 300:
                operation = new SalePageListOperation();
                break;
            case 301:
                operation = new SalePageListOperation();
                break;
            case 302:
                operation = new SalePageByIdsOperation();
                break;
            // 400 builds ShopSearchOperation and 401 builds SearchSalePageOperation, two separate
            // classes for the two search types.
            case 400:
                operation = new ShopSearchOperation();
                break;
            case 401:
                operation = new SearchSalePageOperation();
                break;
            case 500:
                operation = new SalePageOperation();
                break;
            case 501:
                operation = new SalePageStatusOperation();
                break;
            case 502:
                operation = new SalePageMoreInfoOperation();
                break;
            case 503:
                operation = new SalePagePriceOperation();
                break;
            // 504 and 508 have no case in this block and end up at default, returning null.
            case 505:
                operation = new SellingQtyOperation();
                break;
            case 506:
                operation = new SalePagePrevNextOperation();
                break;
            case 507:
                operation = new ShopPrevNextOperation();
                break;
            case 509:
                operation = new SalePageHotListOperation();
                break;
            case 601:
                operation = new LoginOperation();
                break;
            case 602:
                operation = new FacebookLoginOperation();
                break;
            case 604:
                operation = new RegisterRequest();
                break;
            case 605:
                operation = new MergeFavoritesOperation();
                break;
            case 700:
                operation = new RegisterNotifyOperation();
                break;
            case 702:
                operation = new CheckAppDataOperation();
                break;
            case 703:
                operation = new Type703Operation();
                break;
            case 704:
                operation = new UpdateTokenOperation();
                break;
            case 705:
                operation = new Type705Operation();
                break;
            case 706:
                operation = new GetNotificationListOperation();
                break;
            case 707:
                operation = new NotificationCountOperation();
                break;
            case 708:
                operation = new Type708Operation();
                break;
            case 800:
                operation = new Type800Operation();
                break;
            case 801:
                operation = new Type801Operation();
                break;
            case 802:
                operation = new Type802Operation();
                break;
            case 803:
                operation = new Type803Operation();
                break;
            case 804:
                operation = new TraceShopAddOperation();
                break;
            case 805:
                operation = new TraceShopCountOperation();
                break;
            case 806:
                operation = new TraceShopListOperation();
                break;
            case 807:
                operation = new TraceShopDeleteOperation();
                break;
            case 900:
                operation = new InsertCartItemOperation();
                break;
            case 901:
                operation = new ShoppingCartCountOperation();
                break;
            case 903:
                operation = new UpdateCartQtyOperation();
                break;
            case 904:
                operation = new CalculateCartOperation();
                break;
            case 906:
                operation = new RemoveShoppingCartItemOperation();
                break;
            case 907:
                operation = new PayProcessUrlOperation();
                break;
            case 908:
                operation = new ShoppingCartPreviewOperation();
                break;
            case 909:
                operation = new GetShoppingCartOperation();
                break;
            case 1000:
                operation = new Type1000Operation();
                break;
            case 1001:
                operation = new Type1001Operation();
                break;
            case 1002:
                operation = new Type1002Operation();
                break;
            case 1100:
                operation = new ShopStatusOperation();
                break;
            // 1101 has no body and falls through to 1102, so both build ShopIntroductionOperation.
            case 1101:
            case 1102:
                operation = new ShopIntroductionOperation();
                break;
            case 1300:
                operation = new LocationDetailOperation();
                break;
            case 1301:
                operation = new LocationListOperation();
                break;
            case 1302:
                operation = new LbsListOperation();
                break;
            case 1400:
                operation = new O2OLogOperation();
                break;
            case 1501:
                operation = new CouponListOperation();
                break;
            case 1502:
                operation = new CouponMyListOperation();
                break;
            case 1503:
                operation = new Type1503Operation();
                break;
            case 1504:
                operation = new CouponUseOperation();
                break;
            case 1505:
                operation = new CouponTakeOperation();
                break;
            case 1506:
                operation = new Type1506Operation();
                break;
            case 1507:
                operation = new MallListOperation();
                break;
            case 1601:
                operation = new InfoModuleListOperation();
                break;
            case 1602:
                operation = new PhpInfomoduleDetailOperation();
                break;
            case 1700:
                operation = new FacebookTokenOperation();
                break;
            case 1701:
                operation = new FacebookPostsOperation();
                break;
            // 1702 builds FacebookPhotosOperation2 and 1703 builds FacebookPhotosOperation; the
            // suffixed class belongs to the lower number.
            case 1702:
                operation = new FacebookPhotosOperation2();
                break;
            case 1703:
                operation = new FacebookPhotosOperation();
                break;
            // 1800 and 1801 both build CheckWifiBindingOperation.
            case 1800:
                operation = new CheckWifiBindingOperation();
                break;
            case 1801:
                operation = new CheckWifiBindingOperation();
                break;
            case 1900:
                operation = new InsertRefereeOperation();
                break;
            case 2000:
                operation = new AnnouncementOperation();
                break;
            case 3000:
                operation = new GetMemberECouponListOperation();
                break;
            // 3001 builds ECouponDetailOperation2 and 3002 builds ECouponDetailOperation, again
            // with the suffixed class on the lower number.
            case 3001:
                operation = new ECouponDetailOperation2();
                break;
            case 3002:
                operation = new ECouponDetailOperation();
                break;
            case 3003:
                operation = new ECouponWithoutCodeOperation();
                break;
            // 3004 and 3005 build CouponKeys and RequestParams, which this switch uses as
            // Operation implementations like the rest.
            case 3004:
                operation = new CouponKeys();
                break;
            case 3005:
                operation = new RequestParams();
                break;
            case 3006:
                operation = new ECouponGiftSenderOperation();
                break;
            // 3007 builds FbReceiverDataOperation, which GETs receiver data by receiver id and
            // shop id and returns the parsed result in a Bundle; 3009 uses the separate
            // MemberFbReceiverDataOperation.
            case 3007:
                operation = new FbReceiverDataOperation();
                break;
            case 3008:
                operation = new ECouponStatusOperation();
                break;
            case 3009:
                operation = new MemberFbReceiverDataOperation();
                break;
            case 3010:
                operation = new SetMemberReceiveCouponGiftOperation();
                break;
            case 3011:
                operation = new Type3011Operation();
                break;
            case 3012:
                operation = new Type3012Operation();
                break;
            case 3013:
                operation = new MixMemberRequestOperation();
                break;
            // 4000 and 6000 have explicit cases but return null, the same result as an unknown
            // type.
            case 4000:
                operation = null;
                break;
            case 5000:
                operation = new Type5000Operation();
                break;
            case 6000:
                operation = null;
                break;
            case 7000:
                operation = new VipInfoOperation();
                break;
            case 7001:
                operation = new CouponActivationOperation();
                break;
            case 7002:
                operation = new EcouponStatusBinder();
                break;
            case 7003:
                operation = new VipMemberPostOperation();
                break;
            // 7003 and 7004 both build VipMemberPostOperation.
            case 7004:
                operation = new VipMemberPostOperation();
                break;
            case 7005:
                operation = new VipMemberRegisterOperation();
                break;
            case 8000:
                operation = new LocationMemberInfoOperation();
                break;
            case 8001:
                operation = new LocationMemberRequestOperation();
                break;
            // Any type without a case, including the gaps inside the blocks, yields null.
            default:
                operation = null;
        }

        return operation;
    }
}
