package com.cynefen.standin;

/** Every area's routes, registered on one router. */
final class Routes {

    private Routes() {
    }

    static void registerAll(Router router, Store store) {
        PortalRoutes.register(router, store);
        ArticleActionRoutes.register(router, store);
        UserCenterRoutes.register(router, store);
        WebRoutes.register(router, store);
        AccountRoutes.register(router, store);
        ReportRoutes.register(router, store);
        ChannelRoutes.register(router, store);
        ArticleRoutes.register(router, store);
        FeedRoutes.register(router, store);
        FollowRoutes.register(router, store);
        SiteRoutes.register(router, store);
        ShortVideoRoutes.register(router, store);
        ProfileRoutes.register(router, store);
        MessageRoutes.register(router, store);
    }
}
