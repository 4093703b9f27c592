package app.shop;

import com.foxykeep.datadroid.service.RequestService;

public final class OperationRouterService extends RequestService {

    @Override
    protected final int getMaximumNumberOfThreads() {
        return 5;
    }

    @Override
    public final RequestService.Operation getOperationForType(int requestType) {
        RequestService.Operation operation;
        switch (requestType) {
            case 100:
                operation = new Type100Operation();
                break;
            case 101:
                operation = new Type101Operation();
                break;
            case 201:
                operation = new Type201Operation();
                break;
            case 204:
                operation = new Type204Operation();
                break;
            case 205:
                operation = new Type205Operation();
                break;
            case 300:
                operation = new Type300Operation();
                break;
            case 301:
                operation = new Type301Operation();
                break;
            case 302:
                operation = new Type302Operation();
                break;
            case 400:
                operation = new Type400Operation();
                break;
            case 401:
                operation = new Type401Operation();
                break;
            case 500:
                operation = new Type500Operation();
                break;
            case 501:
                operation = new Type501Operation();
                break;
            case 502:
                operation = new Type502Operation();
                break;
            case 503:
                operation = new Type503Operation();
                break;
            case 505:
                operation = new Type505Operation();
                break;
            case 506:
                operation = new Type506Operation();
                break;
            case 507:
                operation = new Type507Operation();
                break;
            case 509:
                operation = new Type509Operation();
                break;
            case 601:
                operation = new Type601Operation();
                break;
            case 602:
                operation = new Type602Operation();
                break;
            case 604:
                operation = new Type604Operation();
                break;
            case 605:
                operation = new Type605Operation();
                break;
            case 700:
                operation = new Type700Operation();
                break;
            case 702:
                operation = new Type702Operation();
                break;
            case 703:
                operation = new Type703Operation();
                break;
            case 704:
                operation = new Type704Operation();
                break;
            case 705:
                operation = new Type705Operation();
                break;
            case 706:
                operation = new Type706Operation();
                break;
            case 707:
                operation = new Type707Operation();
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
                operation = new Type804Operation();
                break;
            case 805:
                operation = new Type805Operation();
                break;
            case 806:
                operation = new Type806Operation();
                break;
            case 807:
                operation = new Type807Operation();
                break;
            case 900:
                operation = new Type900Operation();
                break;
            case 901:
                operation = new Type901Operation();
                break;
            case 903:
                operation = new Type903Operation();
                break;
            case 904:
                operation = new Type904Operation();
                break;
            case 906:
                operation = new Type906Operation();
                break;
            case 907:
                operation = new Type907Operation();
                break;
            case 908:
                operation = new Type908Operation();
                break;
            case 909:
                operation = new Type909Operation();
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
                operation = new Type1100Operation();
                break;
            case 1101:
            case 1102:
                operation = new Type1101Operation();
                break;
            case 1300:
                operation = new Type1300Operation();
                break;
            case 1301:
                operation = new Type1301Operation();
                break;
            case 1302:
                operation = new Type1302Operation();
                break;
            case 1400:
                operation = new Type1400Operation();
                break;
            case 1501:
                operation = new Type1501Operation();
                break;
            case 1502:
                operation = new Type1502Operation();
                break;
            case 1503:
                operation = new Type1503Operation();
                break;
            case 1504:
                operation = new Type1504Operation();
                break;
            case 1505:
                operation = new Type1505Operation();
                break;
            case 1506:
                operation = new Type1506Operation();
                break;
            case 1507:
                operation = new Type1507Operation();
                break;
            case 1601:
                operation = new Type1601Operation();
                break;
            case 1602:
                operation = new Type1602Operation();
                break;
            case 1700:
                operation = new Type1700Operation();
                break;
            case 1701:
                operation = new Type1701Operation();
                break;
            case 1702:
                operation = new Type1702Operation();
                break;
            case 1703:
                operation = new Type1703Operation();
                break;
            case 1800:
                operation = new Type1800Operation();
                break;
            case 1801:
                operation = new Type1801Operation();
                break;
            case 1900:
                operation = new Type1900Operation();
                break;
            case 2000:
                operation = new Type2000Operation();
                break;
            case 3000:
                operation = new Type3000Operation();
                break;
            case 3001:
                operation = new Type3001Operation();
                break;
            case 3002:
                operation = new Type3002Operation();
                break;
            case 3003:
                operation = new Type3003Operation();
                break;
            case 3004:
                operation = new Type3004Operation();
                break;
            case 3005:
                operation = new Type3005Operation();
                break;
            case 3006:
                operation = new Type3006Operation();
                break;
            case 3007:
                operation = new FbReceiverDataOperation();
                break;
            case 3008:
                operation = new Type3008Operation();
                break;
            case 3009:
                operation = new Type3009Operation();
                break;
            case 3010:
                operation = new Type3010Operation();
                break;
            case 3011:
                operation = new Type3011Operation();
                break;
            case 3012:
                operation = new Type3012Operation();
                break;
            case 3013:
                operation = new Type3013Operation();
                break;
            case 4000:
                operation = new Type4000Operation();
                break;
            case 5000:
                operation = new Type5000Operation();
                break;
            case 6000:
                operation = new Type6000Operation();
                break;
            case 7000:
                operation = new Type7000Operation();
                break;
            case 7001:
                operation = new Type7001Operation();
                break;
            case 7002:
                operation = new Type7002Operation();
                break;
            case 7003:
                operation = new Type7003Operation();
                break;
            case 7004:
                operation = new Type7004Operation();
                break;
            case 7005:
                operation = new Type7005Operation();
                break;
            case 8000:
                operation = new Type8000Operation();
                break;
            case 8001:
                operation = new Type8001Operation();
                break;
            default:
                operation = null;
        }

        return operation;
    }
}
